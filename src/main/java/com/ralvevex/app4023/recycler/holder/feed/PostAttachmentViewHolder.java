/*
 * Shows one attachment of a post being written: a thumbnail, a video marker, an upload progress
 * area, an upload-done overlay and a remove button. bind prefers the local file and falls back to
 * the server copy. It keeps the attachment so that the remove click hands that same object to the
 * adapter's delete listener. The MenuController supplies the image downloader for server images.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.FeedAttachment;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.recycler.adapter.feed.PostAttachmentAdapter;
import com.ralvevex.app4023.util.BitmapUtils;

public class PostAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.video_marker_area)
    View mVideoMarkerView;

    @BindView(R.id.progress_bar_area)
    View mProgressView;

    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    private final MenuController mMenuController;
    private final PostAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;
    /**
     * Replaced on every bind and read by the remove click. It stays null until the first bind.
     */
    private FeedAttachment mAttachment;

    public PostAttachmentViewHolder(View itemView, MenuController menuController,
                                    PostAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    /**
     * A local attachment wins even when a server one is also present. When both are null, no view
     * is touched, so the row keeps what the previous binding showed, while mAttachment already
     * points at the new object.
     */
    public void bind(FeedAttachment attachment) {
        mAttachment = attachment;
        if (attachment.localAttachment() != null) {
            bindLocalAttachment(attachment.localAttachment());
        } else if (attachment.serverAttachment() != null) {
            bindServerAttachment(attachment.serverAttachment());
        }
    }

    private void bindLocalAttachment(AttachmentModel attachment) {
        // type 1 is a video attachment
        if (attachment.type() == ServerAttachmentType.VIDEO) {
            // Videos get a frame bitmap read from the file path. Other types let the ImageView
            // load the URI itself.
            Bitmap thumb = BitmapUtils.getThumbnailFromVideo(attachment.fileUri().getPath());
            mImageView.setImageBitmap(thumb);
            mVideoMarkerView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setImageURI(attachment.fileUri());
            mVideoMarkerView.setVisibility(View.GONE);
        }

        // Progress shows only while uploading. The done overlay shows once the uploaded file
        // exists.
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(!attachment.isUploadedFileExists() ? View.GONE : View.VISIBLE);
    }

    private void bindServerAttachment(ServerAttachment attachment) {
        // type 1 is a video attachment
        if (attachment.type() == ServerAttachmentType.VIDEO) {
            // A server video downloads its thumbnail name and other types download the file name.
            // The placeholder shows until the image arrives.
            mMenuController.getImageDownloader()
                    .downloadArtyGeekImage(attachment.thumbnail(),
                            R.drawable.image_placeholder, mImageView);
            mVideoMarkerView.setVisibility(View.VISIBLE);
        } else {
            mMenuController.getImageDownloader()
                    .downloadArtyGeekImage(attachment.fileName(),
                            R.drawable.image_placeholder, mImageView);
            mVideoMarkerView.setVisibility(View.GONE);
        }

        // A server copy is already uploaded, so this branch always hides progress and shows the
        // done overlay.
        mProgressView.setVisibility(View.GONE);
        mUploadDoneOverlay.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        // Passes the attachment from the latest bind, so the listener learns which item to delete.
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
