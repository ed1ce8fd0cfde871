/*
 * Binds the views of one hot-list row to the fields of Fragment_List_Hot_Adapter's row holder, and
 * later releases them. The constructor looks up every view by resource id in the inflated row and
 * assigns it to the holder, so it must run before any holder field is read; the holder's
 * constructor does this through ButterKnife.bind. unbind clears the same fields and the stored
 * holder reference, and it may be called only once for each binding.
 */
package com.tm.bananaab.view.adapter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tm.bananaab.R;

/**
 * Keeps the holder it filled so that unbind can reach the same fields, following ButterKnife's
 * Unbinder contract.
 */
public class Fragment_List_Hot_Adapter$Fragment_List_Hot_AdapterHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is non-null from construction until the first unbind and null
   * afterwards, which is how a repeated unbind is detected.
   */
  private Fragment_List_Hot_Adapter.Fragment_List_Hot_AdapterHolder target;

  /**
   * source is the row's root view. Every lookup is required, so a layout that lacks any of these
   * ids, or holds one with a different view class, makes construction fail rather than leave a
   * field null.
   */
  public Fragment_List_Hot_Adapter$Fragment_List_Hot_AdapterHolder_ViewBinding(
      Fragment_List_Hot_Adapter.Fragment_List_Hot_AdapterHolder target, View source) {
    this.target = target;

    // The quoted text names the holder field and appears in the exception message when a lookup
    // fails, which points to the field whose id is wrong.
    target.firstChildIv = Utils.findRequiredViewAsType(source, R.id.first_child_iv, "field 'firstChildIv'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.styleTv = Utils.findRequiredViewAsType(source, R.id.style_tv, "field 'styleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.chilldImRv = Utils.findRequiredViewAsType(source, R.id.chilld_im_rv, "field 'chilldImRv'", RecyclerView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.apply_layout, "field 'applyLayout'", LinearLayout.class);
    target.yueTaLayout = Utils.findRequiredViewAsType(source, R.id.yue_ta_layout, "field 'yueTaLayout'", LinearLayout.class);
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", LinearLayout.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.need_layout = Utils.findRequiredViewAsType(source, R.id.need_layout, "field 'need_layout'", RelativeLayout.class);
    target.child_layout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'child_layout'", LinearLayout.class);
    target.child_name_tv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'child_name_tv'", TextView.class);
    target.child_price_tv = Utils.findRequiredViewAsType(source, R.id.child_price_tv, "field 'child_price_tv'", TextView.class);
    target.skill_name_tv = Utils.findRequiredViewAsType(source, R.id.skill_name_tv, "field 'skill_name_tv'", TextView.class);
    target.child_apply_layout = Utils.findRequiredViewAsType(source, R.id.child_apply_layout, "field 'child_apply_layout'", LinearLayout.class);
    target.child_age_tv = Utils.findRequiredViewAsType(source, R.id.child_age_tv, "field 'child_age_tv'", TextView.class);
    target.first_child_name_iv = Utils.findRequiredViewAsType(source, R.id.first_child_name_iv, "field 'first_child_name_iv'", ImageView.class);
    target.yuyin_tv = Utils.findRequiredViewAsType(source, R.id.yuyin_tv, "field 'yuyin_tv'", TextView.class);
    target.child_signature_tv = Utils.findRequiredViewAsType(source, R.id.child_signature_tv, "field 'child_signature_tv'", TextView.class);
    target.child_satate_tv = Utils.findRequiredViewAsType(source, R.id.child_satate_tv, "field 'child_satate_tv'", TextView.class);
    target.start_tv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
    target.end_tv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
    target.qiwang_tv = Utils.findRequiredViewAsType(source, R.id.qiwang_tv, "field 'qiwang_tv'", TextView.class);
    // This lookup expects the SVGA player view class rather than a plain ImageView, so the layout
    // must declare that exact type at first_child1_iv.
    target.first_child1_iv = Utils.findRequiredViewAsType(source, R.id.first_child1_iv, "field 'first_child1_iv'", SVGAImageView.class);
    target.vip_iv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vip_iv'", ImageView.class);
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    target.look_wei_tv = Utils.findRequiredViewAsType(source, R.id.look_wei_tv, "field 'look_wei_tv'", TextView.class);
    target.look_QQ_tv = Utils.findRequiredViewAsType(source, R.id.look_QQ_tv, "field 'look_QQ_tv'", TextView.class);
    target.wei_tv = Utils.findRequiredViewAsType(source, R.id.wei_tv, "field 'wei_tv'", TextView.class);
    target.qq_tv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qq_tv'", TextView.class);
    target.wx_layout = Utils.findRequiredViewAsType(source, R.id.wx_layout, "field 'wx_layout'", LinearLayout.class);
    target.qq_layout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qq_layout'", LinearLayout.class);
    target.yue_ta_tv = Utils.findRequiredViewAsType(source, R.id.yue_ta_tv, "field 'yue_ta_tv'", TextView.class);
    target.bao_ming_tv = Utils.findRequiredViewAsType(source, R.id.bao_ming_tv, "field 'bao_ming_tv'", TextView.class);
    target.spe_tv = Utils.findRequiredViewAsType(source, R.id.spe_tv, "field 'spe_tv'", TextView.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.skill_style_layout = Utils.findRequiredViewAsType(source, R.id.skill_style_layout, "field 'skill_style_layout'", RelativeLayout.class);
    // The divider is looked up without a type check, since the holder only needs it as a generic
    // View whose visibility is toggled.
    target.child_line_v = Utils.findRequiredView(source, R.id.child_line_v, "field 'child_line_v'");
  }

  @Override
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the fields below can still be
    // reset after this binding is marked as released.
    Fragment_List_Hot_Adapter.Fragment_List_Hot_AdapterHolder target = this.target;
    // A second call finds the field already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here, so the holder no longer keeps the
    // row's views; reading a field after this gives null.
    target.firstChildIv = null;
    target.ageTv = null;
    target.nameTv = null;
    target.styleTv = null;
    target.priceTv = null;
    target.chilldImRv = null;
    target.signatureTv = null;
    target.applyLayout = null;
    target.yueTaLayout = null;
    target.voiceLayout = null;
    target.city_tv = null;
    target.need_layout = null;
    target.child_layout = null;
    target.child_name_tv = null;
    target.child_price_tv = null;
    target.skill_name_tv = null;
    target.child_apply_layout = null;
    target.child_age_tv = null;
    target.first_child_name_iv = null;
    target.yuyin_tv = null;
    target.child_signature_tv = null;
    target.child_satate_tv = null;
    target.start_tv = null;
    target.end_tv = null;
    target.qiwang_tv = null;
    target.first_child1_iv = null;
    target.vip_iv = null;
    target.state_tv = null;
    target.look_wei_tv = null;
    target.look_QQ_tv = null;
    target.wei_tv = null;
    target.qq_tv = null;
    target.wx_layout = null;
    target.qq_layout = null;
    target.yue_ta_tv = null;
    target.bao_ming_tv = null;
    target.spe_tv = null;
    target.price_layout = null;
    target.skill_style_layout = null;
    target.child_line_v = null;
  }
}
