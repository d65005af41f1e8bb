/*
 * Builds the real-time transcription binding by finding the layout's 24 id'd views once and
 * passing them to the superclass constructor. The short constructor calls mapBindings with
 * sViewsWithIds to fill a 25-slot array. The long constructor casts each slot to its field type,
 * clears the root tag, attaches the binding to the root and marks it dirty. The layout has no
 * variables and no observed fields, so the dirty flag is the only state. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it, each under the instance lock.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivalin.R;

public class AcRealTimeAnalysisBindingImpl extends AcRealTimeAnalysisBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include slots to resolve.
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is the root, so the mapped
        // slots start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here must equal the index the long constructor reads for that view; changing
        // one without the other puts a view in the wrong field or fails its cast.
        sViewsWithIds.put(R.id.tv_translate, 1);
        sViewsWithIds.put(R.id.vip_state_view, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_close_vip, 5);
        sViewsWithIds.put(R.id.iv_to_bottom, 6);
        sViewsWithIds.put(R.id.iv_voice, 7);
        sViewsWithIds.put(R.id.ll_bottom, 8);
        sViewsWithIds.put(R.id.ll_bottom_round, 9);
        sViewsWithIds.put(R.id.ll_focus_mode, 10);
        sViewsWithIds.put(R.id.ll_vip, 11);
        sViewsWithIds.put(R.id.play_view, 12);
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.split_view, 14);
        sViewsWithIds.put(R.id.tool_bar, 15);
        sViewsWithIds.put(R.id.tv_concentrate, 16);
        sViewsWithIds.put(R.id.tv_content, 17);
        sViewsWithIds.put(R.id.tv_date, 18);
        sViewsWithIds.put(R.id.tv_field, 19);
        sViewsWithIds.put(R.id.tv_focus, 20);
        sViewsWithIds.put(R.id.tv_jump_vip, 21);
        sViewsWithIds.put(R.id.tv_org_language, 22);
        sViewsWithIds.put(R.id.tv_save, 23);
        sViewsWithIds.put(R.id.tv_time, 24);
    }

    /**
     * The layout root must be a LinearLayout, since the long constructor casts slot 0 to that
     * class and throws ClassCastException otherwise.
     */
    public AcRealTimeAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the 24 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast throws ClassCastException if the view under a mapped id is not of the field's
     * class.
     */
    public AcRealTimeAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.norletia.voiceprint.view.StateView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.norletia.voiceprint.view.AutoScrollView) bindings[13]
            , (com.norletia.voiceprint.view.RealTimeSplitView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the tag the root carried for mapping.
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on root so it can be found from the view later.
        setRootTag(root);
        // Runs last, after every field and tag is set, so a rebind it requests never finds the
        // binding half-built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist; it replaces the all-ones value the
                // field starts with.
                dirtyFlags = 0x1L;
        }
        // Called after the lock is released; it asks the superclass for a rebind pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including 0x1 from invalidateAll and the
            // all-ones starting value.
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
            // Returning true reports the id as handled even though nothing is kept.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending state; no values are written to views.
        synchronized(this) {
            // The same lock as invalidateAll, so the flag is never read half-updated; an
            // invalidate after this clear leaves the binding pending again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
