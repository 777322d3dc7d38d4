package app.ui.common.widget.photo;

import com.zenvira.chaodewang.widget.photoselector.RvPreviewActivity;

import com.zenvira.chaodewang.widget.photoselector.preview.PreviewAdapter;

/**
 * Listener of the preview pages; page taps toggle this activity's bars.
 */
public class PreviewHost implements PreviewAdapter.PreviewItemListener {
    public final RvPreviewActivity activity;

    public PreviewHost(RvPreviewActivity activity) {
        this.activity = activity;
    }
}
