/*
 * Shows one fixed image as the whole content of an activity titled from a string resource. The
 * ImageView is built in code and set as the content view, so no layout file is inflated.
 */
package com.wellatec.aglogictender;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the information and declarations document, as a dialog over AppActivity.
 */
public class ImageDocumentDialogFragment extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Information_and_Declarations);
        ImageView document = new ImageView(this);
        document.setImageResource(R.drawable.information_document);
        setContentView(document);
    }
}
