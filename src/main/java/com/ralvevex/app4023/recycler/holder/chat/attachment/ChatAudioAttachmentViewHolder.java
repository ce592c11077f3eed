/*
 * Shows one attachment as its file name, with a progress area while it uploads and an overlay once
 * the uploaded file exists. bind keeps the attachment so the remove button can pass that same
 * attachment to the adapter's delete listener. The two visibility flags are set independently, so
 * both views can show at once.
 */
package com.ralvevex.app4023.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app4023.util.Utils;

public class ChatAudioAttachmentViewHolder extends RecyclerView.ViewHolder {

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    @BindView(R.id.file_name)
    TextView mFileNameView;
    @BindView(R.id.progress_bar_area)
    View mProgressView;
    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    /**
     * Attachment from the last bind. It is null until bind runs, and a remove click before then
     * passes null.
     */
    private AttachmentModel mAttachment;

    public ChatAudioAttachmentViewHolder(View itemView, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        // The file name is resolved from the URI by Utils.getFileName, using this view's context.
        mFileNameView.setText(Utils.getFileName(mFileNameView.getContext(), attachment.fileUri()));
        // GONE is used rather than INVISIBLE, so a hidden view takes no layout space in the row.
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
