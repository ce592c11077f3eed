/*
 * Connects a ChatRoomFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, wires click handlers and resolves one color, and
 * unbind later undoes this. Views that get a click handler are also kept in this object's own
 * fields, so unbind can detach their listeners after the fragment's references are cleared. The
 * constructor must run first, and unbind may be called once; a second call throws.
 */
package com.ralvevex.app4023.fragment.chat.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app4023.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the bindings as
   * already released.
   */
  private ChatRoomFragment target;

  /**
   * These eight fields each hold one clickable view assigned in the constructor. Only the send
   * button also has a fragment field, so these fields are unbind's only way to remove the
   * listeners from the attach and option views.
   */
  private View view2131755418;

  private View view2131755416;

  private View view2131755407;

  private View view2131755408;

  private View view2131755409;

  private View view2131755410;

  private View view2131755411;

  private View view2131755406;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same reference can be cast, stored and given a
    // listener.
    View view;
    // Each findRequired call throws if the id is missing from source, and the quoted text names
    // the field or method in the message. A layout without any of these ids therefore fails here
    // rather than later with a null field.
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    // Bound as a plain View because no type is requested; the same holds for mRecordingContainer
    // and mSlideToCancelView.
    target.mIsTypingView = Utils.findRequiredView(source, R.id.is_typing, "field 'mIsTypingView'");
    target.mPlayingAudioView = Utils.findRequiredViewAsType(source, R.id.playing_audio_view, "field 'mPlayingAudioView'", AudioView.class);
    target.mAttachmentsRecycler = Utils.findRequiredViewAsType(source, R.id.attachments_recycle, "field 'mAttachmentsRecycler'", RecyclerView.class);
    target.mAttachOptionsView = Utils.findRequiredViewAsType(source, R.id.attach_options, "field 'mAttachOptionsView'", HoldingButtonLayout.class);
    target.mRecordingContainer = Utils.findRequiredView(source, R.id.recording_container, "field 'mRecordingContainer'");
    target.mVoiceRecordingTimeView = Utils.findRequiredViewAsType(source, R.id.voice_recording_time, "field 'mVoiceRecordingTimeView'", TextView.class);
    target.mSlideToCancelView = Utils.findRequiredView(source, R.id.slide_to_cancel, "field 'mSlideToCancelView'");
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMessageView' and method 'sendMessageClicked'");
    // The found view is cast to ImageView for the field, while the uncast reference is kept for
    // the listener and for unbind.
    target.mSendMessageView = Utils.castView(view, R.id.send_message, "field 'mSendMessageView'", ImageView.class);
    view2131755418 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
    // delegates to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.attach_file, "method 'onAttachClicked'");
    view2131755416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    // The six attach options share one handler and pass the clicked view p0, so
    // onAttachOptionClicked has to tell them apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_files, "method 'onAttachOptionClicked'");
    view2131755411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_voice, "method 'onAttachOptionClicked'");
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });

    // Resolved once from the source view's context at bind time; because it is an int, unbind
    // leaves it as is.
    target.mPlayingAudioTextColor = ContextCompat.getColor(source.getContext(), R.color.chat_sb_msg_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // fragment.
    ChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references leaves the fragment holding none of its views after unbinding.
    target.mMessageDate = null;
    target.mOverlay = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mIsTypingView = null;
    target.mPlayingAudioView = null;
    target.mAttachmentsRecycler = null;
    target.mAttachOptionsView = null;
    target.mRecordingContainer = null;
    target.mVoiceRecordingTimeView = null;
    target.mSlideToCancelView = null;
    target.mMessageEdit = null;
    target.mSendMessageView = null;

    // Each listener is removed before its field is nulled, because afterwards this object has no
    // way to reach that view.
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
  }
}
