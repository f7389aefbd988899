/*
 * Row view showing one SnsEntry's name and icon, with the background and text colour chosen from
 * its state.
 */
package jp.co.zallanor.photodec.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.ItemState;
import jp.co.zallanor.photodec.constants.SnsEntry;

public class ShareServerItemView extends LinearLayout {

    private Context context = null;
    private TextView nameView = null;
    private ImageView iconView = null;
    private LinearLayout itemLayout = null;

    public ShareServerItemView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }
    
    private void bindViews()
    {
        // Attaching to this view makes the inflated children its own, which the findViewById calls
        // below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.share_server_item_view, this, true);
        
        itemLayout = (LinearLayout) findViewById(R.id.share_server_item);
        iconView = (ImageView) findViewById(R.id.share_server_icon);
        nameView = (TextView) findViewById(R.id.share_server_name);
    }
    
    public void setServerItem(SnsEntry list){
        // A null entry leaves the row as it was.
        if(list != null)
        {
            nameView.setText(list.getName());
            iconView.setBackgroundDrawable(list.getIcon());
            // Defaults to the normal background. SELECTED uses the selected background with white
            // text, NORMAL keeps the normal background with black text, and ORTHER uses the
            // pressed background. Any other state keeps the normal background, and the text colour
            // is left unchanged for ORTHER and other states.
            int resId = R.drawable.share_normal_bg;
            
            if(list.getState() == ItemState.SELECTED)
            {
                resId = R.drawable.share_selected_bg;
                nameView.setTextColor(context.getResources().getColor(R.color.eden_white));
            }
            else if(list.getState() == ItemState.NORMAL)
            {
                nameView.setTextColor(context.getResources().getColor(R.color.eden_black));
            }
            else if(list.getState() == ItemState.ORTHER)
            {
                resId = R.drawable.share_button_press;
            }
            itemLayout.setBackgroundResource(resId);
        }
    }
}
