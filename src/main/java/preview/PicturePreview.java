package preview;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.toolify.entity.PicturePreviewBean;

import java.util.List;

/**
 * The picture preview: a pager over the pictures in items.
 */
public class PicturePreview {
    public final ViewPager viewPager;
    public final List<PicturePreviewBean> items;

    public PicturePreview(ViewPager viewPager, List<PicturePreviewBean> items) {
        this.viewPager = viewPager;
        this.items = items;
    }
}
