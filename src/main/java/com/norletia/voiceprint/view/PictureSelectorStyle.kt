/*
 * Two extension functions set up the picture selector's look and the uCrop crop screen's look.
 * `weChatStyle` builds new main, title-bar and bottom-bar styles and assigns all three to the
 * receiver. `style` reads the receiver's `selectMainStyle` and `titleBarStyle` as they are at call
 * time and copies their colours into the crop options. If `weChatStyle` has already run, `style`
 * picks up those new sub-styles. Every colour is resolved against the application context from
 * `Utils.getApp()`, so neither function needs an Activity.
 */
package com.norletia.voiceprint.view

import androidx.core.content.ContextCompat
import com.brivalin.R
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.StyleUtils
import com.yalantis.ucrop.UCrop

/**
 * Status bar and toolbar share one colour: the selector's status bar colour when it is usable,
 * otherwise grey. Toolbar widgets take the title text colour, falling back to white.
 */
fun UCrop.Options.style(selectorStyle: PictureSelectorStyle) {
    // Crop options are fixed no matter which style is passed: skipping a crop in multi-crop mode
    // is forbidden, and zoom can reach 100 times.
    isForbidSkipMultipleCrop(true)
    setMaxScaleMultiplier(100f)
    // A status bar colour of 0 counts as unset, and the else branch applies the full
    // grey-and-white default. A non-zero colour still goes through the validity check below.
    if (selectorStyle.selectMainStyle.statusBarColor != 0) {
        val mainStyle = selectorStyle.selectMainStyle
        val isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack
        val statusBarColor = mainStyle.statusBarColor
        isDarkStatusBarBlack(isDarkStatusBarBlack)
        // If the library's validity check rejects the colour, grey is used for both bars. The dark
        // status bar flag above is applied in either case.
        if (StyleUtils.checkStyleValidity(statusBarColor)) {
            setStatusBarColor(statusBarColor)
            setToolbarColor(statusBarColor)
        } else {
            setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_grey))
            setToolbarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_grey))
        }
        val titleBarStyle = selectorStyle.titleBarStyle
        // The title text colour is checked separately, so a valid status bar colour can still be
        // paired with white widgets.
        if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor)) {
            setToolbarWidgetColor(titleBarStyle.titleTextColor)
        } else {
            setToolbarWidgetColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white))
        }
    } else {
        setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_grey))
        setToolbarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_grey))
        setToolbarWidgetColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white))
    }
}

/**
 * Replaces all three sub-styles of the receiver with new objects, so any earlier customisation of
 * them is lost.
 */
fun PictureSelectorStyle.weChatStyle() {
    val selectMainStyle = SelectMainStyle()
    // 构建微信主题
    selectMainStyle.isSelectNumberStyle = true
    selectMainStyle.isPreviewSelectNumberStyle = false
    selectMainStyle.isPreviewDisplaySelectGallery = true
    selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector)
    selectMainStyle.previewSelectBackground = R.drawable.ps_preview_checkbox_selector
    selectMainStyle.selectNormalBackgroundResources = R.drawable.ps_select_complete_normal_bg
    selectMainStyle.selectNormalTextColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e)
    selectMainStyle.setSelectNormalText(R.string.ps_send)
    selectMainStyle.adapterPreviewGalleryBackgroundResource = R.drawable.ps_preview_gallery_bg
    // 52 dp is converted to pixels with the app's display density. At density 3 this gives 156 px.
    selectMainStyle.adapterPreviewGalleryItemSize =
        DensityUtil.dip2px(Utils.getApp(), 52f)
    selectMainStyle.setPreviewSelectText(R.string.ps_select)
    selectMainStyle.previewSelectTextSize = 14
    selectMainStyle.previewSelectTextColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white)
    // The 6 dp right margin is also converted to pixels. At density 3 this gives 18 px.
    selectMainStyle.previewSelectMarginRight = DensityUtil.dip2px(Utils.getApp(), 6f)
    selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg)
    selectMainStyle.setSelectText(R.string.ps_send_num)
    selectMainStyle.selectTextColor = ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white)
    selectMainStyle.mainListBackgroundColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_black)
    selectMainStyle.isCompleteSelectRelativeTop = true
    selectMainStyle.isPreviewSelectRelativeBottom = true
    selectMainStyle.setAdapterItemIncludeEdge(false)

    // 头部TitleBar 风格
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.isHideCancelButton = true
    titleBarStyle.isAlbumTitleRelativeLeft = true
    titleBarStyle.titleAlbumBackgroundResource = R.drawable.ps_album_bg
    titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
    titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back)

    // 底部NavBar 风格
    val bottomNavBarStyle = BottomNavBarStyle()
    bottomNavBarStyle.bottomPreviewNarBarBackgroundColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_half_grey)
    bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview)
    bottomNavBarStyle.bottomPreviewNormalTextColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_9b)
    bottomNavBarStyle.bottomPreviewNormalTextSize = 16
    bottomNavBarStyle.setCompleteCountTips(false)
    bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num)
    bottomNavBarStyle.bottomPreviewSelectTextColor =
        ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white)
    // The three assignments come last, so the receiver keeps its old styles until all three new
    // ones are fully built.
    this.titleBarStyle = titleBarStyle
    this.bottomBarStyle = bottomNavBarStyle
    this.selectMainStyle = selectMainStyle
}
