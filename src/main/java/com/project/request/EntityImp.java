/*
 * Contract for serializable entities that create instances and fill themselves from JsonUtils.
 */
package com.project.request;

import java.io.Serializable;

public interface EntityImp extends Serializable{

	public <T extends EntityImp> T newObject();
	
	/***
	 * 解析方法
	 */
	public void praseFromJson(JsonUtils jsUtils);
}
