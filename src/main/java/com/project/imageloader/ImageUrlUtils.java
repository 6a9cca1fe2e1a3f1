/*
 * Builds image download URLs by appending an id and, except in getOrigin, a size parameter to the
 * FILE_DOWNLOAD base.
 */
package com.project.imageloader;

import com.project.finals.Constant;

public class ImageUrlUtils {

	/**
	 * Each sized variant differs only in the size value; the id is concatenated as given, with no
	 * URL encoding.
	 */
	public static String get120(String id){

		return Constant.FILE_DOWNLOAD+"&id="+id+"&size=120";
	}

	public static String get320(String id){
		return Constant.FILE_DOWNLOAD+"&id="+id+"&size=320";
	}

	public static String get640(String id){

		return Constant.FILE_DOWNLOAD+"&id="+id+"&size=640";
	}

	public static String get750(String id){
		return Constant.FILE_DOWNLOAD+"&id="+id+"&size=750";
	}

	public static String getOrigin(String id){
		return Constant.FILE_DOWNLOAD+"&id="+id;
	}
}
