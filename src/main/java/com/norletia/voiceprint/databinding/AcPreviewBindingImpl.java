/*
 * Binds the preview layout to AcPreviewBinding: the four ids map to slots 1 to 4, and mapBindings
 * fills them plus slot 0 with the LinearLayout root. The constructor casts them to TabLayout,
 * TextView, CustomMediaPlayer and ViewPager2 in that order. After clearing the root's tag it
 * stores the binding on the root and marks it dirty. No variable reaches the player or pager
 * through this class; dirtyFlags alone records whether a rebind is pending.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivalin.R;

public class AcPreviewBindingImpl extends AcPreviewBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.tv_file_status, 2);
        // video_player is slot 3 and must be a CustomMediaPlayer in the layout, or the cast in the
        // constructor throws ClassCastException.
        sViewsWithIds.put(R.id.video_player, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public AcPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the 4 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AcPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.norletia.voiceprint.view.CustomMediaPlayer) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Example: right after construction dirtyFlags is 1, so this returns true; once
                // executeBindings sets it to 0 it returns false.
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
