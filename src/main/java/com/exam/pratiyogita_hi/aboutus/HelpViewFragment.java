/*
 * Inflates the help layout and applies the app font from FontHandler to its text view before
 * returning the view to the hosting activity.
 */
package com.exam.pratiyogita_hi.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.exam.pratiyogita_hi.R;
import com.exam.pratiyogita_hi.utils.fontutils.FontHandler;

/**
 * Shows the help text.
 */
public class HelpViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        FontHandler.getInstance(getActivity()).setFont(view.findViewById(R.id.txtHelp));
        return view;
    }
}
