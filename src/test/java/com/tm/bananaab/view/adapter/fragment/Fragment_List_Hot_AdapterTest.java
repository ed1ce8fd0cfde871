/*
 * Binds three hand-built DataBean items into a real RecyclerView inside a Robolectric activity and
 * checks what each row shows and where clicks lead. The bean helper sets private fields by
 * reflection, the way the JSON parser would, so the adapter gets data without network or parsing.
 * setUp measures and lays out the list tall enough that all three rows get view holders, and the
 * item, text and visibility helpers then read views straight from those holders. A WalkListener
 * records the last itemOnclick call in clicked for the click test.
 */
package com.tm.bananaab.view.adapter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tm.bananaab.R;
import com.tm.bananaab.bean.home.First_ChildBean;
import com.tm.bananaab.view.activity.home.Server_Detail_Activity;
import com.tm.bananaab.view.activity.home.UserInfoActivity;
import com.tm.bananaab.view.activity.login.Login_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Fragment_List_Hot_AdapterTest {
    private Activity activity;
    private RecyclerView list;
    /**
     * Holds {position, type} of the most recent itemOnclick call; it stays {0, 0} until one
     * happens.
     */
    private final int[] clicked = new int[2];

    /**
     * Fills a bean's fields by name, as the JSON would.
     */
    static <T> T bean(T bean, Object... fields) throws Exception {
        // fields alternates name and value, so its length must be even; an odd length throws
        // ArrayIndexOutOfBoundsException at fields[i + 1]. getDeclaredField looks only at the
        // bean's own class, not its superclasses, and Field.set unboxes values such as the Integer
        // 5 into an int field, throwing if the type does not fit.
        for (int i = 0; i < fields.length; i += 2) {
            Field f = bean.getClass().getDeclaredField((String) fields[i]);
            f.setAccessible(true);
            f.set(bean, fields[i + 1]);
        }
        return bean;
    }

    @Before
    public void setUp() throws Exception {
        // Item 0 has a type-2 skill with a voice file, two images and coin_sort 5; item 1 has "wx"
        // in gets, sex 2, a signature and an empty skill; item 2 has an empty wx_number but a
        // qq_number.
        List<First_ChildBean.DataBean> data = Arrays.asList(
                bean(new First_ChildBean.DataBean(), "wx_number", "wx12345678", "gets", Collections.emptyList(), "coin_sort", 5, "sex", 1,
                        "status", "当前在线", "place", "上海", "job", "设计", "distance", 1.5, "user_id", 11, "mini_price", "99",
                        "imgs", Arrays.asList("http://img/1.png", "http://img/2.png"),
                        "skill", bean(new First_ChildBean.SkillBean(), "skill_name", "唱歌", "apply_id", 7, "type", 2, "voice", "v_12.mp3")),
                bean(new First_ChildBean.DataBean(), "wx_number", "wx12345678", "gets", Arrays.asList("wx"), "sex", 2, "status", "3分钟前",
                        "user_id", 12, "imgs", Collections.emptyList(), "sign", "hi", "skill", new First_ChildBean.SkillBean()),
                bean(new First_ChildBean.DataBean(), "wx_number", "", "qq_number", "12345678", "gets", Collections.emptyList(), "sex", 1,
                        "user_id", 13, "imgs", Collections.emptyList(), "skill", new First_ChildBean.SkillBean()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        Fragment_List_Hot_Adapter adapter = new Fragment_List_Hot_Adapter(data);
        adapter.setWalkListener(new Fragment_List_Hot_Adapter.WalkListener() {
            public void voice_iv(int position) {
            }

            public void itemOnclick(int position, int type) {
                clicked[0] = position;
                clicked[1] = type;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The exact 20000-pixel height leaves room for every row; findViewHolderForAdapterPosition
        // returns null for rows that were not laid out, so a shorter list would make item() throw
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private View item(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) {
        return item(position).findViewById(id);
    }

    private int visibility(int position, int id) {
        return item(position).findViewById(id).getVisibility();
    }

    @Test
    public void showsEachItemByItsRules() throws InterruptedException {
        assertEquals(3, list.getChildCount());
        // "wx12345678" is masked to its first two and last two characters around "***"; item 1,
        // whose gets contains "wx", shows the full number and hides the look button.
        assertEquals("wx***78", text(0, R.id.wei_tv).getText().toString());
        assertEquals(View.VISIBLE, visibility(0, R.id.look_wei_tv));
        assertEquals("wx12345678", text(1, R.id.wei_tv).getText().toString());
        assertEquals(View.GONE, visibility(1, R.id.look_wei_tv));
        // With an empty wx_number the row swaps to the qq block, masking "12345678" the same way
        // to "12***78".
        assertEquals(View.GONE, visibility(2, R.id.wx_layout));
        assertEquals(View.VISIBLE, visibility(2, R.id.qq_layout));
        assertEquals("12***78", text(2, R.id.qq_tv).getText().toString());

        ImageView vip = item(0).findViewById(R.id.vip_iv);
        // coin_sort 5 is expected to pick the vip2 image, compared by constant state because the
        // two drawables are separate instances; item 1, with no coin_sort set, hides the badge.
        assertEquals(activity.getDrawable(R.mipmap.vip2).getConstantState(), vip.getDrawable().getConstantState());
        assertEquals(View.GONE, visibility(1, R.id.vip_iv));
        // first_child1_iv is hidden for sex 1 and shown for sex 2.
        assertEquals(View.GONE, visibility(0, R.id.first_child1_iv));
        assertEquals(View.VISIBLE, visibility(1, R.id.first_child1_iv));
        ImageView girl = item(1).findViewById(R.id.first_child1_iv);
        // The image loads asynchronously, so this polls up to 100 times with a 50 ms sleep, about
        // 5 seconds, idling the main looper each round so results posted to it can reach the view.
        for (int i = 0; i < 100 && girl.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("Glide puts girl_icon into the view", girl.getDrawable());
        assertNotNull(text(0, R.id.age_tv).getCompoundDrawables()[0]);

        // Item 0's status text is shown unchanged in #20C040; item 1's gets a suffix and is drawn
        // in #666666.
        assertEquals("当前在线", text(0, R.id.state_tv).getText().toString());
        assertEquals(Color.parseColor("#20C040"), text(0, R.id.state_tv).getCurrentTextColor());
        assertEquals("3分钟前活跃", text(1, R.id.state_tv).getText().toString());
        assertEquals(Color.parseColor("#666666"), text(1, R.id.state_tv).getCurrentTextColor());
        // place, job and distance are joined with " · ", and the distance 1.5 is printed with two
        // decimals followed by "km".
        assertEquals("上海 · 设计 · 1.50km", text(0, R.id.city_tv).getText().toString());

        assertEquals(View.VISIBLE, visibility(0, R.id.skill_style_layout));
        // isShown also requires every ancestor to be visible, so this checks the whole apply block
        // can be seen, not just the view's own flag.
        assertTrue("the apply block of a type-2 skill shows", item(0).findViewById(R.id.apply_layout).isShown());
        assertEquals(View.GONE, visibility(0, R.id.yue_ta_layout));
        assertEquals("兴趣交友·唱歌", text(0, R.id.style_tv).getText().toString());
        // The duration text takes 12 from the voice file name "v_12.mp3".
        assertEquals("12 ″", text(0, R.id.yuyin_tv).getText().toString());
        // An empty SkillBean hides the skill block and shows the signature and the contact button
        // instead.
        assertEquals(View.GONE, visibility(1, R.id.skill_style_layout));
        assertEquals("hi", text(1, R.id.signature_tv).getText().toString());
        assertEquals("联系TA", text(1, R.id.yue_ta_tv).getText().toString());
        assertTrue("the contact button of a user without a skill shows", item(1).findViewById(R.id.yue_ta_layout).isShown());

        // The nested image list gets one cell per URL in imgs, two for item 0, while item 1's
        // empty imgs hides the list.
        RecyclerView images = item(0).findViewById(R.id.chilld_im_rv);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(2, images.getChildCount());
        assertEquals(View.GONE, visibility(1, R.id.chilld_im_rv));
    }

    @Test
    public void clicksOpenTheRightScreen() {
        // No "token" is stored yet under the "login" preferences, so a row click is expected to go
        // to the login screen.
        item(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        assertEquals(Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
        item(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Server_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        // The skill's int apply_id 7 is passed as the string extra "7"; item 1, whose skill is
        // empty, opens the user screen with its user_id 12 as "12" instead.
        assertEquals("7", detail.getStringExtra("apply_id"));
        item(1).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("12", user.getStringExtra("user_id"));

        item(1).findViewById(R.id.wx_layout).performClick();
        // A click on the wx block goes to the listener rather than starting an activity, reporting
        // position 1 and type 1.
        assertArrayEquals(new int[]{1, 1}, clicked);
    }
}
