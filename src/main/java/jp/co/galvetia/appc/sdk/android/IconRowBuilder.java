/*
 * Turns a list of tagged icon ImageViews into one horizontal row for a pager page. Each icon is
 * detached from any earlier parent and stacked above a single-line, ellipsized title in a vertical
 * cell. Selected icons get a click listener and a background IconLoadTask; the others keep the
 * listener and bitmap they already have. The tiled background is loaded once in the constructor
 * and reused for every row.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class IconRowBuilder {
  final IconPanel panel;
  
  /**
   * IconClickListener reads this to start activities and to reach AdApiClient.
   */
  Context context;
  
  private LinearLayout row;
  
  private BitmapDrawable background;
  
  public IconRowBuilder(IconPanel panel, Context context) {
    this.panel = panel;
    this.context = context;
    Bitmap bkg = ImageUtils.loadBuiltInBitmap(40, false, context);
    this.background = new BitmapDrawable(bkg);
    // The background repeats only horizontally, so it tiles along the row's width.
    this.background.setTileModeX(Shader.TileMode.REPEAT);
  }
  
  private View.OnClickListener tagClickListener(ImageView icon) {
    IconItem item = (IconItem)icon.getTag();
    // EMPTY placeholder tiles get a null listener, so tapping them does nothing.
    if (item.adsAppsId.equals("EMPTY"))
      return null; 
    return new IconClickListener(this, item, icon);
  }
  
  private void loadIconBitmap(Context context, ImageView icon, int iconSize) {
    // new Handler() binds to the calling thread's looper, so buildRows must run on a looper
    // thread, such as the pager's UI thread, for the fade to be posted back there.
    Handler handler = new Handler();
    IconLoadTask loadTask = new IconLoadTask(this, icon, context, iconSize, handler);
    (new Thread(loadTask)).start();
  }
  
  public LinearLayout buildRows(ArrayList icons) {
    this.row = new LinearLayout(this.context);
    this.row.setBackgroundDrawable(this.background);
    for (ImageView icon : (ArrayList<ImageView>)icons) {
      IconItem item = (IconItem)icon.getTag();
      // A view can have only one parent, and a reused or swapped icon still sits in its old cell,
      // so it is removed first; otherwise addView below would throw.
      LinearLayout failedImageParent = (LinearLayout)icon.getParent();
      if (failedImageParent != null)
        failedImageParent.removeView(icon); 
      LinearLayout l = new LinearLayout(this.context);
      l.setOrientation(LinearLayout.VERTICAL);
      icon.setScaleType(ImageView.ScaleType.FIT_XY);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.panel.layoutSpec.iconSize, this.panel.layoutSpec.iconSize);
      // 17 is Gravity.CENTER.
      params.gravity = 17;
      l.addView(icon, params);
      if (item.selected) {
        View.OnClickListener listener = tagClickListener(icon);
        icon.setOnClickListener(listener);
        loadIconBitmap(this.context, icon, this.panel.layoutSpec.iconSize);
      } 
      TextView text = new TextView(this.context);
      text.setTextSize(this.panel.layoutSpec.textSize);
      text.setSingleLine();
      text.setEllipsize(TextUtils.TruncateAt.END);
      text.setGravity(Gravity.CENTER);
      text.setTextColor(this.panel.textColor);
      text.setText(item.title);
      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(this.panel.layoutSpec.labelWidth, this.panel.layoutSpec.labelHeight);
      p.gravity = 17;
      l.addView(text, p);
      // Cells wrap their content, and weight 1 splits any spare row width evenly among them.
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-2, -2);
      params1.weight = 1.0F;
      this.row.addView(l, params1);
    } 
    return this.row;
  }
}
