// Small replacement for the kennyc BottomSheet library, written from the app's calls: a dialog showing one view at the bottom of the screen
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheet extends Dialog {

    BottomSheet(Context context, int styleRes) {
        super(context, styleRes);
    }

    public static class Builder {

        private final Context context;
        private final int styleRes;
        private View view;

        public Builder(Context context, int styleRes) {
            this.context = context;
            this.styleRes = styleRes;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public BottomSheet create() {
            BottomSheet bottomSheet = new BottomSheet(context, styleRes);
            bottomSheet.setContentView(view);
            Window window = bottomSheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return bottomSheet;
        }
    }
}
