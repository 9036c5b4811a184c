// Stand-in for the banner library (not served by any registry): a tap on the shown image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
