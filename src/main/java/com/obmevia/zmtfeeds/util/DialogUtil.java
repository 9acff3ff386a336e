/*
 * Shows a two-button confirm dialog without a title and keeps it in a static field so dismiss can
 * close it from anywhere. The left button always closes it; the right button runs only the
 * caller's listener.
 */
package com.obmevia.zmtfeeds.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obmevia.zmtfeeds.R;

public class DialogUtil
{

  /**
   * Holds only the most recently shown dialog; showing another replaces the reference, after which
   * dismiss can no longer reach the earlier one.
   */
  public static Dialog dialog;

  public static void dismiss()
  {
    if (dialog != null)
    {
      dialog.dismiss();
    }
  }

  public static void showNoTitleSave(Context context, String content, String leftText, String rightText, View.OnClickListener listener)
  {
    dialog = new Dialog(context, R.style.ZMTDialogStyle);
    View view = LayoutInflater.from(context).inflate(R.layout.zmt_dialog_no_title, null);
    dialog.setContentView(view);
    dialog.setCancelable(true);
    TextView contentView = (TextView)view.findViewById(R.id.textView_content);
    TextView leftView = (TextView)view.findViewById(R.id.textView_left);
    TextView rightView = (TextView)view.findViewById(R.id.textView_right);
    contentView.setText(content);
    leftView.setOnClickListener(new NoDoubleClickListener()
    {
      @Override
      public void onNoDoubleClick(View clickedView)
      {
        DialogUtil.dismiss();
      }
    });
    leftView.setText(leftText);
    rightView.setText(rightText);
    // The caller's listener is not wrapped, so the dialog stays open after a right-button click
    // unless that listener calls dismiss.
    rightView.setOnClickListener(listener);
    dialog.show();
  }

}
