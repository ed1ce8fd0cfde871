/*
 * Feeds a RecyclerView with one row per First_ChildBean.DataBean, each showing avatar, VIP badge,
 * name, age with sex styling, a location line, online status, a contact number, an optional skill
 * block and a photo grid. onCreateViewHolder inflates the row layout and the holder binds its
 * views with ButterKnife. onBindViewHolder then hands the position to the holder, which reads that
 * item from the adapter's shared data list. Taps either start UserInfoActivity or
 * Server_Detail_Activity directly or, for the voice button and the wx and qq rows, go by position
 * to the WalkListener set by the caller.
 */
package com.tm.bananaab.view.adapter.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.tm.bananaab.R;
import com.tm.bananaab.bean.home.First_ChildBean;
import com.tm.bananaab.utils.SvgaUtils;
import com.tm.bananaab.utils.Tools;
import com.tm.bananaab.view.activity.home.Server_Detail_Activity;
import com.tm.bananaab.view.activity.home.UserInfoActivity;
import com.tm.bananaab.view.activity.login.Login_Activity;

import java.util.List;

public class Fragment_List_Hot_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every holder and read by index at bind time and inside click handlers, so it must
     * stay in step with what the RecyclerView was last told about.
     */
    private List<First_ChildBean.DataBean> data;

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh for the new list to appear.
     */
    public void setData(List<First_ChildBean.DataBean> data) {
        this.data = data;
    }


    public Fragment_List_Hot_Adapter(List<First_ChildBean.DataBean> data) {
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be built for it.
        Fragment_List_Hot_AdapterHolder holder = new Fragment_List_Hot_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_frist_child_adapter, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Fragment_List_Hot_Adapter.Fragment_List_Hot_AdapterHolder) holder).showFragment_List_Hot_AdapterHolder(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return data.size();
    }

    private InviteSign inviteSign;

    public void setInviteSign(InviteSign inviteSign) {
        this.inviteSign = inviteSign;
    }

    /**
     * Holds one row's views and fills them for a position, reading the adapter's data list and
     * walkListener through the enclosing instance.
     */
    class Fragment_List_Hot_AdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_child_iv)
        ImageView firstChildIv;
        @BindView(R.id.age_tv)
        TextView ageTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.style_tv)
        TextView styleTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.chilld_im_rv)
        RecyclerView chilldImRv;
        @BindView(R.id.signature_tv)
        TextView signatureTv;
        @BindView(R.id.apply_layout)
        LinearLayout applyLayout;
        @BindView(R.id.yue_ta_layout)
        LinearLayout yueTaLayout;
        @BindView(R.id.voice_layout)
        LinearLayout voiceLayout;
        @BindView(R.id.city_tv)
        TextView city_tv;
        @BindView(R.id.need_layout)
        RelativeLayout need_layout;
        @BindView(R.id.child_layout)
        LinearLayout child_layout;
        @BindView(R.id.child_name_tv)
        TextView child_name_tv;
        @BindView(R.id.child_price_tv)
        TextView child_price_tv;
        @BindView(R.id.skill_name_tv)
        TextView skill_name_tv;
        @BindView(R.id.child_apply_layout)
        LinearLayout child_apply_layout;
        @BindView(R.id.child_age_tv)
        TextView child_age_tv;
        @BindView(R.id.first_child_name_iv)
        ImageView first_child_name_iv;
        @BindView(R.id.yuyin_tv)
        TextView yuyin_tv;
        @BindView(R.id.child_signature_tv)
        TextView child_signature_tv;
        @BindView(R.id.child_satate_tv)
        TextView child_satate_tv;
        @BindView(R.id.start_tv)
        TextView start_tv;
        @BindView(R.id.end_tv)
        TextView end_tv;
        @BindView(R.id.qiwang_tv)
        TextView qiwang_tv;
        @BindView(R.id.first_child1_iv)
        SVGAImageView first_child1_iv;
        @BindView(R.id.vip_iv)
        ImageView vip_iv;
        @BindView(R.id.state_tv)
        TextView state_tv;
        @BindView(R.id.look_wei_tv)
        TextView look_wei_tv;
        @BindView(R.id.look_QQ_tv)
        TextView look_QQ_tv;
        @BindView(R.id.wei_tv)
        TextView wei_tv;
        @BindView(R.id.qq_tv)
        TextView qq_tv;
        @BindView(R.id.wx_layout)
        LinearLayout wx_layout;
        @BindView(R.id.qq_layout)
        LinearLayout qq_layout;

        @BindView(R.id.yue_ta_tv)
        TextView yue_ta_tv;
        @BindView(R.id.bao_ming_tv)
        TextView bao_ming_tv;

        @BindView(R.id.spe_tv)
        TextView spe_tv;
        @BindView(R.id.price_layout)
        LinearLayout price_layout;
        @BindView(R.id.skill_style_layout)
        RelativeLayout skill_style_layout;

        @BindView(R.id.child_line_v)
        View child_line_v;
        /**
         * Replaced with a new instance on every bind that has images, so a recycled row never
         * keeps the previous item's photo adapter.
         */
        Fragment_Child_Img_Adapter adapter;

        public Fragment_List_Hot_AdapterHolder(View view) {
            super(view);
            // Fills every @BindView field from this row's view tree; it must run before
            // showFragment_List_Hot_AdapterHolder touches any field.
            ButterKnife.bind(this, view);
        }

        void showFragment_List_Hot_AdapterHolder(int position) {
            // Rows are recycled, so visibilities are reset first and then set from this item's
            // data; without these resets a row could keep panels that a previous item showed or
            // hid.
            need_layout.setVisibility(View.GONE);
            child_layout.setVisibility(View.VISIBLE);

            wx_layout.setVisibility(View.GONE);
            qq_layout.setVisibility(View.GONE);
            look_wei_tv.setVisibility(View.VISIBLE);
            look_QQ_tv.setVisibility(View.VISIBLE);
            // Contact numbers are masked unless the matching entry is in getGets()
            if (!Tools.isEmpty(data.get(position).getWx_number())) {
                wx_layout.setVisibility(View.VISIBLE);

                // With no entries in getGets() the number is masked to its first two and last two
                // characters, e.g. "abc12345" becomes "ab***45".
                if (data.get(position).getGets().size() == 0 && data.get(position).getWx_number().length() > 1) {
                    wei_tv.setText(data.get(position).getWx_number().substring(0, 2) + "***" + data.get(position).getWx_number().substring(data.get(position).getWx_number().length() - 2));
                }
                // Any entry containing "wx" reveals the full number, hides the look button and
                // ends the loop; entries before it only reapply the mask, so their order does not
                // change the result.
                for (String s : data.get(position).getGets()) {
                    if (s.contains("wx")) {
                        wei_tv.setText(data.get(position).getWx_number());
                        look_wei_tv.setVisibility(View.GONE);
                        break;
                    } else {
                        if (data.get(position).getWx_number().length() > 1)
                            wei_tv.setText(data.get(position).getWx_number().substring(0, 2) + "***" + data.get(position).getWx_number().substring(data.get(position).getWx_number().length() - 2));
                    }
                }
            }

            if (!Tools.isEmpty(data.get(position).getQq_number())) {
                // The qq row is considered only when the wx row stayed hidden, that is when this
                // item has no wx number, so at most one contact row shows per item.
                if (wx_layout.getVisibility() == View.GONE) {
                    qq_layout.setVisibility(View.VISIBLE);

                    if (data.get(position).getGets().size() == 0 && data.get(position).getQq_number().length() > 1) {
                        qq_tv.setText(data.get(position).getQq_number().substring(0, 2) + "***" + data.get(position).getQq_number().substring(data.get(position).getQq_number().length() - 2));
                    }
                    // Same reveal rule as for wx, keyed on entries that contain "qq".
                    for (String s : data.get(position).getGets()) {
                        if (s.contains("qq")) {
                            qq_tv.setText(data.get(position).getQq_number());
                            look_QQ_tv.setVisibility(View.GONE);
                            break;
                        } else {
                            if (data.get(position).getQq_number().length() > 1)
                                qq_tv.setText(data.get(position).getQq_number().substring(0, 2) + "***" + data.get(position).getQq_number().substring(data.get(position).getQq_number().length() - 2));

                        }
                    }
                }


            }


            SvgaUtils svgaUtils = new SvgaUtils(itemView.getContext(), first_child1_iv);
            svgaUtils.initAnimator();
            first_child1_iv.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            // Badge by coin_sort: 3 or 4 shows vip1, 5 shows vip2, 1 or 2 shows vip, and any other
            // value, including 0, hides the badge.
            if (data.get(position).getCoin_sort() == 4 || data.get(position).getCoin_sort() == 3) {
                vip_iv.setImageResource(R.mipmap.vip1);
            } else if (data.get(position).getCoin_sort() == 5) {
                vip_iv.setImageResource(R.mipmap.vip2);
            } else if (data.get(position).getCoin_sort() == 1 || data.get(position).getCoin_sort() == 2) {
                vip_iv.setImageResource(R.mipmap.vip);
            } else {
                vip_iv.setVisibility(View.GONE);
            }
            // Only sex 2 loads the girl icon into the SVGA view; every other value hides that
            // view.
            if (data.get(position).getSex() == 2) {

                Glide.with(itemView.getContext()).load(R.drawable.girl_icon).into(first_child1_iv);

            } else {
                first_child1_iv.setVisibility(View.GONE);

            }

            First_ChildBean.DataBean bean = data.get(position);
            // The avatar is circle-cropped, with disk caching off while memory caching stays on.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            Glide.with(itemView.getContext()).load(bean.getHeader_img()).apply(options).into(firstChildIv);
            if (!Tools.isEmpty(bean.getWish_object())) {
                qiwang_tv.setVisibility(View.VISIBLE);
                // Commas in the wish text are replaced with dots before the label is put in front
                // of it.
                qiwang_tv.setText("期望对象：" + bean.getWish_object().replace(",", "."));
            } else {
                qiwang_tv.setVisibility(View.GONE);
            }
            nameTv.setText(bean.getNick_name() + "");
            ageTv.setText(bean.getAge() + "");
            // Sex 1 gets the nan icon and its border; any other value, including 2 or 0, gets the
            // nv pair.
            if (bean.getSex() == 1) {
                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.nan);
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing without them.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                ageTv.setCompoundDrawables(drawable, null, null, null);
                ageTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.boder_all__sex_mnan));
            } else {
                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.nv);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                ageTv.setCompoundDrawables(drawable, null, null, null);
                ageTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.boder_all__sex_womnan));
            }

            // getSkill() is used without a check here and below, so every item must carry a skill
            // object.
            if (Tools.isEmpty(bean.getSkill().getVoice())) {
                voiceLayout.setVisibility(View.GONE);

            } else {
                voiceLayout.setVisibility(View.VISIBLE);

            }
            // Builds the location line from place, job and distance, with " · " only between parts
            // that are present; place is appended whenever it is non-empty, whichever skill or sex
            // branch runs. E.g. place "A", job "B" and distance 3.456 give "A · B · 3.46km".
            StringBuffer buffer = new StringBuffer();
            if (!Tools.isEmpty(bean.getPlace())) {
                if (Tools.isEmpty(bean.getSkill().getSkill_name())) {
                    buffer.append(bean.getPlace());
                } else {
                    if (bean.getSex() == 1) {
                        buffer.append(bean.getPlace());
                    } else {
                        if (!Tools.isEmpty(bean.getPlace())) {
                            buffer.append(bean.getPlace());
                        }

                    }
                }

            }
            if (!Tools.isEmpty(bean.getJob())) {
                if (buffer.length() > 0) {
                    buffer.append(" · ");
                    buffer.append(bean.getJob());

                } else {
                    buffer.append(bean.getJob());

                }

            }
            if (!Tools.isEmpty("" + bean.getDistance())) {
                // %.2f rounds to two decimals, e.g. 0.5 becomes "0.50"; the separator goes in only
                // when something comes before it.
                String s = String.format("%.2f", bean.getDistance());
                if (buffer.length() > 0) {
                    buffer.append(" · ");
                }
                buffer.append(s);
                buffer.append("km");

            }


            city_tv.setText(buffer);

            // Builds the status label: a status containing 在线 has it replaced by 活跃, any other
            // non-empty status gets 活跃 appended, and an empty one becomes 最近活跃.
            StringBuffer buffer1 = new StringBuffer();
            if (!Tools.isEmpty(bean.getStatus())) {
                if (bean.getStatus().contains("在线")) {
                    buffer1.append(bean.getStatus().replace("在线", "活跃"));
                } else {
                    buffer1.append(bean.getStatus() + "活跃");
                }

            } else {
                buffer1.append("最近活跃");
            }
            // The one result 当前活跃 is shown as 当前在线 instead; e.g. status 当前在线 turns into 当前活跃 above
            // and is switched back here.
            if (buffer1.toString().equals("当前活跃")) {
                state_tv.setText("当前在线");
            } else {
                state_tv.setText(buffer1);
            }
            // The colour follows the final label: green only for 当前在线, gray for everything else.
            if (state_tv.getText().toString().equals("当前在线")) {
                state_tv.setTextColor(Color.parseColor("#20C040"));

            } else {
                state_tv.setTextColor(Color.parseColor("#666666"));

            }
            // Button labels depend on sex: 1 gets 约TA and 报名, and any other value gets 联系TA on
            // both.
            if (!(bean.getSex() == 1)) {
                yue_ta_tv.setText("联系TA");
                bao_ming_tv.setText("联系TA");

            } else {
                yue_ta_tv.setText("约TA");
                bao_ming_tv.setText("报名");
            }


            // A row counts as a skill row only when apply_id is non-zero and skill_name is
            // non-empty; the item click below uses the same test to choose which activity to open.
            if (bean.getSkill().getApply_id() != 0 && !Tools.isEmpty(bean.getSkill().getSkill_name())) {
                skill_style_layout.setVisibility(View.VISIBLE);
                child_line_v.setVisibility(View.GONE);

                signatureTv.setText(bean.getSkill().getExplain() + "");
                priceTv.setText(bean.getMini_price());
                // Type 1 picks the first label and any other type the second, with the skill name
                // after a dot.
                styleTv.setText((bean.getSkill().getType() == 1 ? "暖心服务" : "兴趣交友") + "·" + bean.getSkill().getSkill_name());
                // Type 2 shows the apply layout and hides the price; any other type shows the
                // price with the spec after a slash, e.g. spec "h" gives "/h", plus the yue ta
                // layout.
                if (bean.getSkill().getType() == 2) {
                    applyLayout.setVisibility(View.VISIBLE);
                    yueTaLayout.setVisibility(View.GONE);
                    price_layout.setVisibility(View.GONE);
                } else {
                    spe_tv.setText("/" + bean.getSkill().getSpec());
                    price_layout.setVisibility(View.VISIBLE);
                    applyLayout.setVisibility(View.GONE);
                    yueTaLayout.setVisibility(View.VISIBLE);
                }
                // The duration comes from the voice path: the part after the last underscore, cut
                // at its first dot, so "x_y_12.aac" shows "12 ″". Any exception here is printed
                // and the duration text stays as it was.
                try {
                    String[] v = bean.getSkill().getVoice().split("_");
                    String[] last = v[v.length - 1].split("\\.");
                    if (last.length > 0)
                        yuyin_tv.setText(last[0] + " ″");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                child_line_v.setVisibility(View.VISIBLE);
                skill_style_layout.setVisibility(View.GONE);

                // Without a skill, the signature line shows the user's sign and the yue ta layout
                // takes the place of the apply layout.
                signatureTv.setText(bean.getSign() + "");
                applyLayout.setVisibility(View.GONE);
                yueTaLayout.setVisibility(View.VISIBLE);

            }
            // A non-empty image list gets a fresh adapter in a three-column grid; an empty one
            // hides the grid.
            if (bean.getImgs().size() > 0) {
                chilldImRv.setVisibility(View.VISIBLE);
                adapter = new Fragment_Child_Img_Adapter();
                chilldImRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
                chilldImRv.setAdapter(adapter);
                adapter.setImgs(bean.getImgs());
            } else {
                chilldImRv.setVisibility(View.GONE);

            }


            // Listeners are set again on each bind and capture this position and bean, so they
            // always act on the item last bound to this row.
            voiceLayout.setOnClickListener(v -> {
                if (walkListener != null) {
                    walkListener.voice_iv(position);
                }
            });
            itemView.setOnClickListener(view -> {
                // Navigation happens only when Login_Activity.checkLogin returns true; ids are
                // passed as strings.
                if (Login_Activity.checkLogin(itemView.getContext())){
                    if (bean.getSkill().getApply_id() != 0 && !Tools.isEmpty(bean.getSkill().getSkill_name())) {
                        //商家详情
                        itemView.getContext().startActivity(
                                new Intent(itemView.getContext(), Server_Detail_Activity.class)
                                        .putExtra("apply_id", bean.getSkill().getApply_id() + "")
                        );
                    } else {
                        itemView.getContext().startActivity(
                                new Intent(itemView.getContext(), UserInfoActivity.class).putExtra("user_id", bean.getUser_id() + "")
                        );
                    }
                }
            });
            // The avatar opens the user page directly, without the login check used for the whole
            // row.
            firstChildIv.setOnClickListener(v -> {

                itemView.getContext().startActivity(
                        new Intent(itemView.getContext(), UserInfoActivity.class).putExtra("user_id", bean.getUser_id() + "")
                );
            });
            // itemOnclick gets type 1 from the wx row and type 2 from the qq row.
            wx_layout.setOnClickListener(v -> {
                walkListener.itemOnclick(position, 1);
            });
            qq_layout.setOnClickListener(v -> {
                walkListener.itemOnclick(position, 2);
            });
        }
    }

    public interface InviteSign {
        void voice_iv(int position);
    }

    public void setWalkListener(WalkListener walkListener) {
        this.walkListener = walkListener;
    }

    private WalkListener walkListener;

    /**
     * Callback for row actions the adapter does not handle itself: voice_iv for the voice button,
     * and itemOnclick with type 1 or 2 for the contact rows.
     */
    public interface WalkListener {

        void voice_iv(int position);

        void itemOnclick(int position, int type);

    }

}
