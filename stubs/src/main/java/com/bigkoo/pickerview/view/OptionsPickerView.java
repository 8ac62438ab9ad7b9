// Stand-in for Android-PickerView's options picker (com.bigkoo.pickerview.view.OptionsPickerView):
// a single-choice dialog over the items (shown by String.valueOf); submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final List<T> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        selected = 0;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // This stub lists the items as a one-column single-choice dialog; Android-PickerView shows
        // them on its own scrolling wheel columns.
        final AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (selected < items.size() && builder.listener != null) {
                    builder.listener.onOptionsSelect(selected, 0, 0, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                }
            }
        });
        dialog.show();
        if (builder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }
}
