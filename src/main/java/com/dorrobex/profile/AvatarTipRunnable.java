/*
 * When run, shows the avatar prompt dialog over MyInfoFragment with a fixed title and message,
 * under the tag pick_dialog in the fragment's FragmentManager.
 */
package com.dorrobex.profile;

final class AvatarTipRunnable implements Runnable {
    final MyInfoFragment fragment;

    AvatarTipRunnable(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new AvatarPickDialog(fragment, "头像设置", "头像可以提高您的被关注度。\n\n获得更多异性关注,赶紧上传一张吧。").show(
                fragment.getFragmentManager(), "pick_dialog");
    }
}
