/*
 * Modal loading dialog built from R.layout.loading_dialog; its text and spinner can be changed
 * after construction while a request runs.
 */
package com.project.request;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevio.xinyun.R;

/**
 * Spinner plus text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
	private ProgressBar mProgress;
	private TextView mText;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
		setContentView(R.layout.loading_dialog);
		// Touches outside the dialog do not dismiss it; the back key keeps Dialog's default
		// behaviour.
		setCanceledOnTouchOutside(false);
		// These lookups must come after setContentView, or findViewById would find nothing.
		mProgress = (ProgressBar) findViewById(R.id.loading_dialog_progress);
		mText = (TextView) findViewById(R.id.loading_dialog_text);
	}

	public void setLoadingText(String text) {
		mText.setText(text);
	}

	/** false hides the spinner, the text stays */
	public void toogleLoadingProgress(boolean show) {
		mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
