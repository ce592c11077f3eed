/*
 * Shows one image attachment as a preview loaded straight from its file URI. A progress area shows
 * while it uploads and an overlay shows once the uploaded file exists. bind stores the attachment
 * so the remove button reports that same attachment to the adapter's delete listener.
 */
package com.ralvevex.app4023.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.recycler.adapter.chat.ChatAttachmentAdapter;

public class ChatImageAttachmentViewHolder extends RecyclerView.ViewHolder {

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    /**
     * Set by each bind and passed on by a remove click. It is null before any bind.
     */
    private AttachmentModel mAttachment;

    public ChatImageAttachmentViewHolder(View itemView,
                                          ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        // setImageURI reads and decodes the image on the calling thread, here the UI thread, on
        // every bind.
        mImageView.setImageURI(attachment.fileUri());
        // The progress and overlay flags are independent, and each hidden view uses GONE.
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
