/*
 * Holds two fixed int identifiers, one for each of two animations.
 */
package com.norletia.voiceprint;

public final class R$anim {
    public static final int dismiss_pop_anim = 2130771998;
    public static final int pop_anim = 2130772008;

    private R$anim() {
    }
}
