/*
 * Help screen that shows five numbered instruction items about order editing. onCreate wires the
 * back arrow and the title, then binds items one to four from fixed text and image resources. The
 * fifth item comes from a format string filled with the profile id held in the presenter's memory
 * cache and rendered as HTML. View lookups go through a map kept per activity, so each id found is
 * looked up once.
 */
package com.pellavio.delivery.presentation.ui.editorder;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.data.model.ProfileInfo;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.editorder.EditOrderInstructionPresenter;
import app.delivery.core.util.ResourceUtils;
import core.delivery.app.di.app.component.DaggerAppComponent;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.view.FdInstructionItemView;

import java.util.Arrays;
import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdEditOrderInstructionActivity extends BaseActivity {
    /**
     * Created lazily on first lookup and keyed by the boxed view id.
     */
    public HashMap _$_findViewCache;

    @Override
    public BasePresenter createPresenter() {
        // onCreate casts the presenter to EditOrderInstructionPresenter to reach memCache, so this
        // must keep returning that type.
        return new EditOrderInstructionPresenter(this);
    }

    @Override
    public void injectDependencies() {
        // The presenter holds its own profile; the component has nothing more to give it.
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(this.presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fd_activity_edit_order_instruction);
        ((AppCompatImageView) this._$_findCachedViewById(R.id.iv_app_bar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes this screen and returns to whatever started it.
                finish();
            }
        });
        ((TextView) this._$_findCachedViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_order_editing_instruction);
        ((FdInstructionItemView) this._$_findCachedViewById(R.id.viewIns1)).bindContent(1, ResourceUtils.getText(R.string.fd_label_order_editing_instruction_1), R.drawable.fd_img_order_editing_ins_1);
        ((FdInstructionItemView) this._$_findCachedViewById(R.id.viewIns2)).bindContent(2, ResourceUtils.getText(R.string.fd_label_order_editing_instruction_2), R.drawable.fd_img_order_editing_ins_2);
        ((FdInstructionItemView) this._$_findCachedViewById(R.id.viewIns3)).bindContent(3, ResourceUtils.getText(R.string.fd_label_order_editing_instruction_3), R.drawable.fd_img_order_editing_ins_3);
        ((FdInstructionItemView) this._$_findCachedViewById(R.id.viewIns4)).bindContent(4, ResourceUtils.getText(R.string.fd_label_order_editing_instruction_4), R.drawable.fd_img_order_editing_ins_4);
        EditOrderInstructionPresenter.MemCache memCache = ((EditOrderInstructionPresenter) this.presenter).memCache;
        Intrinsics.checkNotNullExpressionValue(memCache, "memCache");
        ProfileInfo profile = memCache.profile;
        String profileId;
        // String.valueOf never yields null, so only a missing profile leads to the "[x]"
        // placeholder. A profile with id 1234 gives "1234".
        if (profile == null || (profileId = String.valueOf(profile.getId())) == null) {
            profileId = "[x]";
        }

        String raw = ResourceUtils.getString(R.string.fd_label_order_editing_instruction_5);
        Intrinsics.checkNotNullExpressionValue(raw, "raw");
        Object[] formatArgs = new Object[]{profileId};
        // The id fills the format specifier in the resource string. The result is then parsed as
        // HTML, so any markup in the resource styles the text of item five.
        String formatted = java.lang.String.format(raw, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
        Spanned instruction = ResourceUtils.fromHtml(formatted);
        ((FdInstructionItemView) this._$_findCachedViewById(R.id.viewIns5)).bindContent(5, instruction, R.drawable.fd_img_order_editing_ins_5);
    }

    /**
     * On a miss it calls findViewById and stores the result. A null result is stored too, but
     * because get then returns null, later calls retry findViewById until the view is found.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view;
        View cached = (View) this._$_findViewCache.get(id);
        if (cached == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }
}
