/*
 * Base fragment for editing tools; it declares the callbacks hosts receive when text editing
 * starts and finishes.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import androidx.fragment.app.Fragment;

public class BaseToolFragment extends Fragment {


    public interface ToolListener {

        void onEditRequested(TextToolsFragment textFragment);

        void onEditFinished();
    }


}
