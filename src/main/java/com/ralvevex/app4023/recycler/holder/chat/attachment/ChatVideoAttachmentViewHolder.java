/*
 * Shows one video attachment as a thumbnail with its duration. A progress area shows while it
 * uploads and an overlay shows once the uploaded file exists. bind extracts the thumbnail and
 * reads the duration synchronously on every call. The attachment is stored so the remove button
 * reports that same attachment to the adapter's delete listener.
 */
package com.ralvevex.app4023.recycler.holder.chat.attachment;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app4023.util.BitmapUtils;
import com.ralvevex.app4023.video.processing.VideoMetadataHelper;

public class ChatVideoAttachmentViewHolder extends RecyclerView.ViewHolder {

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;
    @BindView(R.id.video_duration)
    TextView mVideoDurationView;

    /**
     * Attachment from the last bind. It is null before any bind, and a remove click then passes
     * null.
     */
    private AttachmentModel mAttachment;

    public ChatVideoAttachmentViewHolder(View itemView,
                                          ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        // Uri.getPath returns only the path part of the URI, so the thumbnail is read by file path
        // while the duration below gets the whole URI.
        Bitmap thumb = BitmapUtils.getThumbnailFromVideo(attachment.fileUri().getPath());
        mImageView.setImageBitmap(thumb);
        // The progress and overlay flags are set independently, and each hidden view uses GONE.
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
        // The duration text is produced by VideoMetadataHelper from the same URI on every bind.
        mVideoDurationView.setText(VideoMetadataHelper.getDurationString(attachment.fileUri()));
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
