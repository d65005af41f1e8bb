/*
 * Gives the user info layout's data binding base class its nineteen view references under a
 * ScrollView root. The static id table assigns each view a slot from 1 to 19. mapBindings fills a
 * twenty-slot array by walking the view tree, with the root in slot 0. The constructor casts every
 * slot to its type in the base constructor's parameter order. With no variables or observables,
 * the binding's only state is a dirty flag, set by invalidateAll and cleared by executeBindings
 * under this object's lock.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivalin.R;

public class AcUserInfoBindingImpl extends AcUserInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order in which the constructor reads them. R.id.iv_avatar is slot 3 and
        // must be the app's HeadImageView, and R.id.tv_version is slot 19 and must be a TextView.
        // Adding a view needs an id here, a cast at the same position in the super call, and a
        // higher slot count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_overtime_package, 1);
        sViewsWithIds.put(R.id.card_vip, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.ll_about, 4);
        sViewsWithIds.put(R.id.ll_avatar, 5);
        sViewsWithIds.put(R.id.ll_help, 6);
        sViewsWithIds.put(R.id.ll_logout, 7);
        sViewsWithIds.put(R.id.ll_purchase_history, 8);
        sViewsWithIds.put(R.id.ll_update_pwd, 9);
        sViewsWithIds.put(R.id.ll_upgrade, 10);
        sViewsWithIds.put(R.id.ll_user_name, 11);
        sViewsWithIds.put(R.id.ll_voice, 12);
        sViewsWithIds.put(R.id.tv_login_out, 13);
        sViewsWithIds.put(R.id.tv_user_mobile, 14);
        sViewsWithIds.put(R.id.tv_month_duration, 15);
        sViewsWithIds.put(R.id.tv_overtime_package, 16);
        sViewsWithIds.put(R.id.tv_vip_info, 17);
        sViewsWithIds.put(R.id.tv_user_name, 18);
        sViewsWithIds.put(R.id.tv_version, 19);
    }

    public AcUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public AcUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. Swapping two entries of
        // the same type, such as two TextViews, compiles and runs but binds the wrong views to the
        // fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.norletia.voiceprint.view.HeadImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 outright rather than OR-ing it in. No other bit is used by this
                // binding.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, since no observable is registered and the local field
        // count passed to super is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
