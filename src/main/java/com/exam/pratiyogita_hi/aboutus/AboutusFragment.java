package com.exam.pratiyogita_hi.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;
import com.exam.pratiyogita_hi.webview.WebviewActivity;

public class AboutusFragment extends Fragment {

	private TextView txtAppDesc, txtCopyRight;
	private Button btnEmailus, btnPrivacy, btnDisclaimer;


	public static AboutusFragment newInstance() {
		AboutusFragment fragment = new AboutusFragment();
		return fragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//enable Fragment to persist during configuration changes
		setRetainInstance(true);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// onCreateView runs for every new view even though setRetainInstance keeps the fragment,
		// so views, fonts and listeners are bound again each time.
		View view= inflater.inflate(R.layout.fragment_aboutus,container,false);
		txtAppDesc = view.findViewById(R.id.txtAppDescription);
		txtCopyRight = view.findViewById(R.id.txtCopyRight);
		btnEmailus = view.findViewById(R.id.btnEmailus);
		btnDisclaimer = view.findViewById(R.id.btnDisclaimer);
		btnPrivacy =view.findViewById(R.id.btnPrivacy);

		FontHandler hindiFont = FontHandler.getInstance(getActivity());
		hindiFont.setFont(btnDisclaimer);
		hindiFont.setFont(btnPrivacy);
		hindiFont.setFont(txtAppDesc);
		hindiFont.setFont(txtCopyRight);
		hindiFont.setFont(btnEmailus);

		//set app description
		String description = "यूपीएससी मंत्र \n संस्करण 1.4.1 ";
		txtAppDesc.setText(description);
		
		//set copy right
		String copyRight="©2013-2019 All rights reserved ";
		txtCopyRight.setText(copyRight);

		// The listener fields are set by field initialisers when the fragment is constructed, so
		// they are non-null by the time onCreateView runs.
		btnDisclaimer.setOnClickListener(disclaimerListener);
		btnPrivacy.setOnClickListener(privacyListener);
		btnEmailus.setOnClickListener(sendEmailListener);

		return view;
	}

	private OnClickListener sendEmailListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// EXTRA_EMAIL takes a String array of recipients; the message/rfc822 type narrows the
			// chooser to email-capable apps.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] receiver = { "feedback@mail.example" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
			String subject = "यूपीएससी मंत्र के बारे में";
			String body = "नमस्कार,\n";

			// putting the subject and text in the intent.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			emailIntent.setType("message/rfc822");
			// createChooser shows an app picker each time instead of going straight to a default
			// handler.
			startActivity(Intent.createChooser(emailIntent,
					"Choose an email provider :"));
		}

	};

	private OnClickListener disclaimerListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String webUrl = "http://pages.example/disclaimer.htm";
			Intent intent = new Intent();
			// Explicit intent to WebviewActivity carrying the page address, a title from string
			// resources and isPost false.
			intent.setClass(getActivity(), WebviewActivity.class);
			intent.putExtra("weburl", webUrl);
			intent.putExtra("title",
					getResources().getString(R.string.disclaimer));
			intent.putExtra("isPost", false);

			startActivity(intent);

		}
	};

	private OnClickListener privacyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String webUrl = "http://pages.example/privacy.htm";
			Intent intent = new Intent();
			// Same launch as the disclaimer listener, differing only in the page address and the
			// title resource.
			intent.setClass(getActivity(), WebviewActivity.class);
			intent.putExtra("weburl", webUrl);
			intent.putExtra("title",
					getResources().getString(R.string.privacy));
			intent.putExtra("isPost", false);
			startActivity(intent);

		}
	};

		

}
