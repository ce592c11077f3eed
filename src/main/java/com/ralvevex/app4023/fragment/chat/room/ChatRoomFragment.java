/*
 * Runs one chat screen on top of a presenter and the EventBus. The presenter loads messages, sends
 * them, uploads files and reports back through the View callbacks. Hub events for typing, new
 * messages and seen messages arrive on the main thread and are filtered to the current
 * conversation id. The composer collects picked or recorded files in mAttachments, uploads them
 * one after another, and only then sends the message, which stays in mSendingMessages until the
 * server answers. Voice messages play through one VoicePlayer at a time under audio focus, and the
 * bar at the top handles pause and resume.
 */
package com.ralvevex.app4023.fragment.chat.room;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatConversationData;
import com.ralvevex.app4023.model.chat.ChatCreateMessage;
import com.ralvevex.app4023.model.chat.ChatInitialMessage;
import com.ralvevex.app4023.model.chat.ChatIsTypingModel;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.ChatSeenModel;
import com.ralvevex.app4023.model.chat.MessageStatus;
import com.ralvevex.app4023.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageSeenEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.service.ChatService;
import com.ralvevex.app4023.util.AudioFocusHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ServerUrlBuilder;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.listener.SimpleTextWatcher;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.util.picker.PickerOpenerHelper;
import com.ralvevex.app4023.util.picker.ResourceUriListener;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app4023.view.audioplayer.AudioPlayerState;
import com.ralvevex.app4023.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One conversation: its messages, and a composer for text, photos, videos, files and voice
 * messages. The conversation may not exist yet (a new chat with a user or with the admin); the
 * first sent message creates it and its id is kept in mConversationData from then on.
 */
public class ChatRoomFragment extends BaseFragment implements ChatRoomContract.View {

    public static final String TAG = ChatRoomFragment.class.getSimpleName();

    /**
     * Key of the serialized ChatConversationData in the arguments; newInstance writes it and
     * onCreate reads it.
     */
    private static final String CONVERSATION_DATA_EXTRA = "CONVERSATION_DATA_EXTRA";

    /**
     * The typing line hides itself this long after the last typing notice.
     */
    private static final long IS_TYPING_SHOW_MS = 3000;
    /**
     * At most one typing notice is sent per interval while the user types.
     */
    private static final long IS_TYPING_SEND_INTERVAL_MS = 3000;
    /**
     * Shorter recordings are dropped instead of sent.
     */
    private static final long MIN_VOICE_DURATION_MS = 1000;
    /**
     * The recording clock is redrawn twice a second, so the shown seconds lag the real time by at
     * most half a second.
     */
    private static final long RECORDING_TIME_UPDATE_MS = 500;
    /**
     * How often VoicePlayer reports the play position while it plays.
     */
    private static final long PLAYING_PROGRESS_UPDATE_MS = 200;

    /**
     * One main-thread handler is shared by the fragment and the static VoicePlayer; the
     * self-reposting runnables keep running until they are removed from it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.overlay)
    FrameLayout mOverlay;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.is_typing)
    View mIsTypingView;
    @BindView(R.id.playing_audio_view)
    AudioView mPlayingAudioView;
    @BindView(R.id.attachments_recycle)
    RecyclerView mAttachmentsRecycler;
    @BindView(R.id.attach_options)
    HoldingButtonLayout mAttachOptionsView;
    @BindView(R.id.recording_container)
    View mRecordingContainer;
    @BindView(R.id.voice_recording_time)
    TextView mVoiceRecordingTimeView;
    @BindView(R.id.slide_to_cancel)
    View mSlideToCancelView;
    @BindView(R.id.message_text)
    EditText mMessageEdit;
    @BindView(R.id.send_message)
    ImageView mSendMessageView;
    @BindColor(R.color.chat_sb_msg_text)
    int mPlayingAudioTextColor;

    private MenuController mMenuController;
    private ChatRoomContract.Presenter mPresenter;
    /**
     * Carries the conversation id (learnt later for a new chat), the title, a pending user, the
     * admin flag and a one-time initial message.
     */
    private ChatConversationData mConversationData;
    /**
     * Created in the constructor so it can save and restore picker state across recreation and
     * receive camera, gallery and file results.
     */
    private final PickerOpenerHelper mPickerOpenerHelper;
    /**
     * Set only once recording permissions have been asked for; onRequestPermissionsResult forwards
     * results to it when it is present.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * True between onResume and onPause; seen receipts and muting of notifications depend on it.
     */
    private boolean mIsVisible;

    /**
     * The adapter's list, oldest message first.
     */
    private final List<ChatMessage> mMessages = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * Kept so the scroll listener can read the first visible position.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Picked files of the message being written, uploaded one at a time as they are picked.
     */
    private final List<AttachmentModel> mAttachments = new ArrayList<>();
    private RecyclerView.Adapter mAttachmentAdapter;
    /**
     * The attachment whose upload is in flight, or null; at most one upload runs at a time.
     */
    private AttachmentModel mUploadingAttachment;
    /**
     * Set by send (or a finished voice recording) and cleared when the message goes out, which
     * waits for every attachment to be uploaded.
     */
    private boolean mIsSendPending;
    /**
     * Messages sent and not answered yet, in sending order. onMessageSentError carries no message,
     * so the oldest one is taken as the failed one.
     */
    private final List<ChatCreateMessage> mSendingMessages = new ArrayList<>();
    /**
     * elapsedRealtime of the last typing notice; starting at 0 lets the first keystroke send one.
     */
    private long mLastIsTypingSentMs;

    /**
     * Non-null only while recording; stopRecording takes a null recorder to mean nothing is
     * running.
     */
    private MediaRecorder mRecorder;
    /**
     * File the current recording writes to; it is kept if sent and deleted otherwise.
     */
    private File mVoiceFile;
    private long mRecordingStartMs;

    private final AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();
    /**
     * Player of the voice message in mPlayingAttachment; null when nothing plays or before audio
     * focus is granted.
     */
    private VoicePlayer mVoicePlayer;
    /**
     * The attachment marked as playing, compared by reference in onPlayPauseClicked.
     */
    private ServerAttachment mPlayingAttachment;

    private final Runnable mHideIsTypingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsTypingView != null) {
                mIsTypingView.setVisibility(View.GONE);
            }
        }
    };

    private final Runnable mRecordingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: 75,400 ms since the start gives 75 seconds, shown as 01:15.
            long seconds = (SystemClock.elapsedRealtime() - mRecordingStartMs) / 1000;
            mVoiceRecordingTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself until stopRecording removes it.
            UI_HANDLER.postDelayed(this, RECORDING_TIME_UPDATE_MS);
        }
    };

    /**
     * Any loss of audio focus (a call, another player) ends the voice message being played.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Loss constants are negative and gain constants positive, so this catches permanent
            // and transient losses alike.
            if (focusChange <= 0) {
                stopPlayback();
            }
        }
    };

    /**
     * Shows the date of the first visible message while the list scrolls.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The date label shows only while the list moves.
            mMessageDate.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            // NO_POSITION comes with an empty list, and the size check guards the get.
            if (position != RecyclerView.NO_POSITION && position < mMessages.size()) {
                mMessageDate.setText(TimeUtils.getChatMessageDate(mMessages.get(position).createdOn()));
            }
        }
    };

    /**
     * attachmentType is a ServerAttachmentType value, kept on the AttachmentModel built from the
     * picked Uri.
     */
    private static ResourceUriListener createUriListener(final ChatRoomFragment fragment, final int attachmentType) {
        // The same listener shape serves images, videos and files; only the stored type differs.
        return new ResourceUriListener() {
            @Override
            public void onUriReceived(Uri resourceUri) {
                Logger.v(TAG, "attachmentType " + attachmentType + " received " + resourceUri);
                fragment.addAttachment(new AttachmentModel(resourceUri, attachmentType));
            }
        };
    }

    /**
     * The conversation data travels as a Serializable argument.
     */
    public static ChatRoomFragment newInstance(ChatConversationData conversationData) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONVERSATION_DATA_EXTRA, conversationData);
        fragment.setArguments(args);
        return fragment;
    }

    public ChatRoomFragment() {
        // One picker per attachment kind, each feeding addAttachment with its
        // ServerAttachmentType.
        mPickerOpenerHelper = new PickerOpenerHelper()
                .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))
                .addFilePicker(createUriListener(this, ServerAttachmentType.FILE));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object stays in the arguments, so a conversation id learnt later survives a
        // recreated view.
        mConversationData = (ChatConversationData) getArguments().getSerializable(CONVERSATION_DATA_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_room, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mConversationData comes from onCreate, which runs before this.
        Logger.v(TAG, "onViewCreated, " + mConversationData.conversationId());
        // A new presenter is made for each view, and cancelUpload may replace it later.
        mPresenter = new ChatRoomPresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();

        mPlaceholder.setColor(brandColor);
        mRecycler.setEmptyView(mPlaceholder);
        mLayoutManager = new LinearLayoutManager(getContext());
        // The newest message is at the bottom, and a short list sits above the composer.
        mLayoutManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(mLayoutManager);
        // The adapter shares mMessages, so every change to that list needs a notify call.
        mAdapter = new ChatRoomAdapter(mMessages, mMenuController, this, this);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeColors(brandColor);
        // The fragment is the refresh listener, and onRefresh reloads the conversation.
        mRefreshLayout.setOnRefreshListener(this);

        mAttachmentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Shares mAttachments with the adapter, which reports deletions through
        // onAttachmentDeleteClicked.
        mAttachmentAdapter = new ChatAttachmentAdapter(mAttachments, this);
        mAttachmentsRecycler.setAdapter(mAttachmentAdapter);
        updateAttachmentsVisibility();

        ColorFilterHelper.colorifyDrawable(mSendMessageView.getDrawable(), brandColor);
        mAttachOptionsView.setButtonColor(brandColor);
        // The holding button drives voice recording through onHoldingViewTouched, onExpand,
        // onOffsetChanged and onCollapse.
        mAttachOptionsView.addListener(this);
        mAttachOptionsView.setTouchListener(this);
        // A tap outside the attach options closes them.
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAttachOptions();
            }
        });

        initPlayingAudioView(brandColor);

        mMessageEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text does not count as typing.
                if (s.length() > 0) {
                    sendIsTypingIfNeed();
                }
            }
        });

        // Registered here and unregistered in onDestroyView, so hub events reach only a live view.
        EventBus.getDefault().register(this);
        ChatService.tryConnect(getContext());

        // There are three ways to start: load an existing conversation, ask the server for the
        // conversation with the admin, or wait for the first message.
        if (mConversationData.hasConversationId()) {
            mPlaceholder.showLoading();
            mPresenter.getConversationMessages(mConversationData.conversationId());
        } else if (mConversationData.isPendingUserAdmin()) {
            mPlaceholder.showLoading();
            mPresenter.requestConversationWithAdmin();
        } else {
            // A chat with a user that does not exist yet: the first message creates it.
            mPlaceholder.showText();
        }
    }

    private void initPlayingAudioView(int brandColor) {
        mPlayingAudioView.setSize(AudioView.Size.SMALL);
        mPlayingAudioView.setIsProgressInfoAvailable(true);
        mPlayingAudioView.setTitleColor(mPlayingAudioTextColor);
        mPlayingAudioView.setPlayPauseColor(brandColor);
        mPlayingAudioView.setProgressBarColor(brandColor);
        // This bar pauses and resumes; the message rows only start and stop.
        mPlayingAudioView.setOnPlayPauseClickListener(new AudioView.OnPlayPauseClickListener() {
            @Override
            public void onPlayPauseClicked(AudioPlayerState state) {
                // Null until audio focus is granted, and again after playback stops.
                if (mVoicePlayer == null) {
                    return;
                }
                if (state == AudioPlayerState.PLAY) {
                    mVoicePlayer.pause();
                    mPlayingAudioView.pause();
                } else {
                    mVoicePlayer.resume();
                    mPlayingAudioView.play();
                }
            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Set before onConversationShown, which checks it.
        mIsVisible = true;
        getActivity().setTitle(mConversationData.title());
        // The window resizes for the keyboard here so the composer stays above it; onPause hides
        // the keyboard and switches back to pan.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
        onConversationShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        // Notifications of this chat come back while it is not on the screen.
        if (mConversationData.hasConversationId()) {
            mPresenter.registerChat(mConversationData.conversationId());
        }
        // A recording in progress is discarded, not sent.
        stopRecording(false);
        // Playback stops too, and its audio focus is given back.
        stopPlayback();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // A pending hide would otherwise run after the view is gone.
        UI_HANDLER.removeCallbacks(mHideIsTypingRunnable);
        super.onDestroyView();
    }

    /**
     * While the screen shows a conversation with an id, its notifications are muted and the host
     * clears its unread counter.
     */
    private void onConversationShown() {
        // Runs from onResume and whenever a conversation id is learnt, so a new chat is muted as
        // soon as it has an id.
        if (mIsVisible && mConversationData.hasConversationId()) {
            String conversationId = mConversationData.conversationId();
            mPresenter.unregisterChat(conversationId);
            EventBus.getDefault().post(new ChatOpenedEvent(conversationId));
        }
    }

    private boolean isCurrentConversation(String conversationId) {
        // False for a chat without an id, so hub events are ignored until the first message
        // creates the conversation.
        return mConversationData.hasConversationId() && mConversationData.conversationId().equals(conversationId);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here and restored in onActivityCreated, so a picker result that arrives after
        // recreation still reaches its listener.
        mPickerOpenerHelper.saveState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mPickerOpenerHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Picker permissions and recording permissions share this callback, so both helpers get
        // every result.
        mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");
        mPickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Without an id there is nothing on the server to reload, so the spinner stops at once.
        if (mConversationData.hasConversationId()) {
            mPresenter.getConversationMessages(mConversationData.conversationId());
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onConversationWithAdminReceived(ChatConversation conversation) {
        Logger.v(TAG, "onConversationWithAdminReceived");
        // A missing or empty id means there is no admin conversation yet: the placeholder text
        // shows and the first message will create the conversation.
        if (conversation != null && !Utils.isEmpty(conversation.id())) {
            // Stored before sendInitialMessageIfNeed, so the initial message goes into this
            // conversation.
            mConversationData.setConversationId(conversation.id());
            onConversationShown();
            mPresenter.getConversationMessages(conversation.id());
        } else {
            mPlaceholder.showText();
        }
        // Runs in both branches.
        sendInitialMessageIfNeed();
    }

    /**
     * The message built by the caller (e.g. a product to ask about) is sent once, as soon as the
     * admin conversation is known or known not to exist.
     */
    private void sendInitialMessageIfNeed() {
        ChatInitialMessage initialMessage = mConversationData.initialMessage();
        if (initialMessage == null) {
            return;
        }
        // Cleared first; since mConversationData outlives the view, a recreated view does not send
        // the message again.
        mConversationData.setInitialMessage(null);
        ChatCreateMessage message = createMessage(initialMessage.body());
        // This attachment is already on the server, so it skips the upload chain.
        if (initialMessage.attachment() != null) {
            List<ServerAttachment> attachments = new ArrayList<>();
            attachments.add(initialMessage.attachment());
            message.setAttachments(attachments);
        }
        requestSendMessage(message);
    }

    @Override
    public void onMessagesReceived(List<ChatMessage> messages) {
        Logger.v(TAG, "onMessagesReceived");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // The reloaded messages are new objects, so a voice message playing from the old ones
        // would lose its state.
        stopPlayback();
        mMessages.clear();
        if (messages != null) {
            for (ChatMessage message : messages) {
                prepareMessage(message);
                mMessages.add(message);
            }
        }
        // Sorted by createdOn, oldest first, whatever order the server used; for example, times
        // 30, 10 and 20 become 10, 20 and 30.
        Collections.sort(mMessages, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage first, ChatMessage second) {
                return Long.compare(first.createdOn(), second.createdOn());
            }
        });
        mAdapter.notifyDataSetChanged();
        scrollToLastMessage();
        // Sends one seen receipt, for the newest incoming message that has a server id.
        sendSeenForLastIncomingMessage();
        // Unsent messages of this conversation, kept from earlier visits, come after the loaded
        // ones.
        mPresenter.tryGetNotSentMessages(mConversationData.conversationId());
    }

    @Override
    public void addNotSentMessages(List<ChatMessage> messages) {
        Logger.v(TAG, "addNotSentMessages, " + messages.size());
        for (ChatMessage message : messages) {
            // Messages already shown, matched by randomId, are skipped, so a repeated load does
            // not duplicate them.
            if (findMessageByRandomId(message.randomId()) == -1) {
                prepareMessage(message);
                mMessages.add(message);
            }
        }
        mAdapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    /**
     * Sorts the attachments into the three lists the general message rows show.
     */
    private void prepareMessage(ChatMessage message) {
        List<ServerAttachment> imageVideoAttachments = new ArrayList<>();
        List<ServerAttachment> fileAttachments = new ArrayList<>();
        List<ServerAttachment> audioAttachments = new ArrayList<>();
        if (message.attachments() != null) {
            for (ServerAttachment attachment : message.attachments()) {
                // FILE and any other type fall through to the file list.
                switch (attachment.type()) {
                    case ServerAttachmentType.IMAGE:
                    case ServerAttachmentType.VIDEO:
                        imageVideoAttachments.add(attachment);
                        break;
                    case ServerAttachmentType.AUDIO:
                        audioAttachments.add(attachment);
                        break;
                    default:
                        fileAttachments.add(attachment);
                        break;
                }
            }
        }
        message.setImageVideoAttachments(imageVideoAttachments);
        message.setFileAttachments(fileAttachments);
        message.setAudioAttachments(audioAttachments);
    }

    private int findMessageByRandomId(String randomId) {
        // A message without a randomId never matches.
        if (randomId == null) {
            return -1;
        }
        for (int i = 0; i < mMessages.size(); i++) {
            if (randomId.equals(mMessages.get(i).randomId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A message already in the list (the same id, e.g. pushed by the hub and answered to the send)
     * is replaced instead of shown twice.
     */
    private void addMessage(ChatMessage message) {
        prepareMessage(message);
        for (int i = 0; i < mMessages.size(); i++) {
            // A zero id never matches, so messages with id 0 are always appended.
            if (message.id() != 0 && mMessages.get(i).id() == message.id()) {
                mMessages.set(i, message);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
        mMessages.add(message);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToLastMessage();
    }

    private void scrollToLastMessage() {
        if (!mMessages.isEmpty()) {
            mRecycler.scrollToPosition(mMessages.size() - 1);
        }
    }

    private void sendSeenForLastIncomingMessage() {
        // Walks back from the newest message, skipping own messages and those with id 0.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            ChatMessage message = mMessages.get(i);
            if (!message.isOwn() && message.id() != 0) {
                mPresenter.sendSeen(mConversationData.conversationId(), message.id());
                return;
            }
        }
    }

    private void sendIsTypingIfNeed() {
        long now = SystemClock.elapsedRealtime();
        // Example: keystrokes at 0 ms and 2,000 ms yield one notice, and a keystroke at 3,000 ms
        // sends the next. No notice goes out before the conversation has an id.
        if (mConversationData.hasConversationId() && now - mLastIsTypingSentMs >= IS_TYPING_SEND_INTERVAL_MS) {
            mLastIsTypingSentMs = now;
            mPresenter.sendIsTyping(mConversationData.conversationId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        ChatMessage message = e.chatMessage();
        // Events from other conversations are ignored here.
        if (!isCurrentConversation(message.conversationId())) {
            return;
        }
        Logger.v(TAG, "onChatMessageReceived, " + message);
        // A new message ends the other side's typing line at once.
        UI_HANDLER.removeCallbacks(mHideIsTypingRunnable);
        mIsTypingView.setVisibility(View.GONE);
        addMessage(message);
        // A seen receipt goes out only while the screen is shown, and only for the other side's
        // messages.
        if (mIsVisible && !message.isOwn()) {
            mPresenter.sendSeen(message.conversationId(), message.id());
        }
        // The host counted the message as unread; the open room clears it again.
        onConversationShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatIsTyping(ChatIsTypingEvent e) {
        ChatIsTypingModel isTypingModel = e.typingModel();
        if (isCurrentConversation(isTypingModel.conversationId())) {
            mIsTypingView.setVisibility(View.VISIBLE);
            UI_HANDLER.removeCallbacks(mHideIsTypingRunnable);
            UI_HANDLER.postDelayed(mHideIsTypingRunnable, IS_TYPING_SHOW_MS);
        }
    }

    /**
     * The other side has read up to the given message, so every own message up to it is seen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageSeen(ChatMessageSeenEvent e) {
        ChatSeenModel seenModel = e.seenModel();
        if (!isCurrentConversation(seenModel.conversationId())) {
            return;
        }
        for (ChatMessage message : mMessages) {
            // Example: a seen id of 40 marks own SENT messages 38 and 40 as SEEN and leaves 41
            // alone; messages with other statuses stay as they are.
            if (message.isOwn() && message.status() == MessageStatus.SENT && message.id() <= seenModel.messageId()) {
                message.setStatus(MessageStatus.SEEN);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.send_message)
    public void sendMessageClicked() {
        Logger.v(TAG, "sendMessageClicked");
        // There is nothing to send when the text is blank and there are no attachments.
        if (Utils.isEmpty(mMessageEdit.getText().toString().trim()) && mAttachments.isEmpty()) {
            return;
        }
        // The send waits in uploadNextAttachment: it goes out now if every attachment is uploaded,
        // or after the last upload succeeds.
        mIsSendPending = true;
        uploadNextAttachment();
    }

    /**
     * Builds the message from the text and the uploaded attachments and clears the composer.
     */
    private void sendMessage() {
        // Cleared first so that a later upload does not send again.
        mIsSendPending = false;
        String body = mMessageEdit.getText().toString().trim();
        List<ServerAttachment> attachments = new ArrayList<>();
        // This runs only when every attachment has an uploaded file, which fromLocalAttachment
        // reads.
        for (AttachmentModel attachment : mAttachments) {
            attachments.add(fromLocalAttachment(attachment));
        }
        // Checked again because attachments may have been deleted while the uploads ran.
        if (Utils.isEmpty(body) && attachments.isEmpty()) {
            return;
        }
        ChatCreateMessage message = createMessage(body);
        message.setAttachments(attachments);
        // The composer is emptied before the request, so the user can write the next message at
        // once.
        mMessageEdit.setText(null);
        mAttachments.clear();
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
        requestSendMessage(message);
    }

    private ServerAttachment fromLocalAttachment(AttachmentModel localAttachment) {
        // Combines the upload result's names and thumbnail with the type chosen when the file was
        // picked.
        ServerAttachment attachment = new ServerAttachment();
        UploadedFileModel uploadedFile = localAttachment.uploadedFile();
        attachment.setFileName(uploadedFile.fileName());
        attachment.setThumbnail(uploadedFile.thumbnail());
        attachment.setDisplayName(uploadedFile.displayName());
        attachment.setType(localAttachment.type());
        return attachment;
    }

    /**
     * Without a conversation id the message names the other member, and the server creates the
     * conversation.
     */
    private ChatCreateMessage createMessage(String body) {
        if (mConversationData.hasConversationId()) {
            return ChatCreateMessage.conversationMessage(mConversationData.conversationId(), body);
        } else if (mConversationData.hasPendingUserId()) {
            return ChatCreateMessage.initialWithClients(Collections.singletonList(mConversationData.pendingUserId()), body);
        } else {
            return ChatCreateMessage.initialWithAdmin(body);
        }
    }

    private void requestSendMessage(ChatCreateMessage message) {
        // Added before the request so that the answer finds it in mSendingMessages.
        mSendingMessages.add(message);
        mPresenter.requestSendMessage(message);
    }

    @Override
    public void onMessageSentSuccess(ChatMessage message) {
        Logger.v(TAG, "onMessageSentSuccess, " + message);
        removeSendingMessage(message.randomId());
        // The first message of a new chat brings the conversation id; keeping it routes later
        // sends and hub events to this conversation.
        if (!mConversationData.hasConversationId()) {
            mConversationData.setConversationId(message.conversationId());
            onConversationShown();
        }
        addMessage(message);
    }

    private void removeSendingMessage(String randomId) {
        for (int i = 0; i < mSendingMessages.size(); i++) {
            // Example: with A and B pending and an answer for B, only B is removed. An answer
            // whose randomId matches neither drops the oldest one, A.
            if (Utils.equalsObjects(randomId, mSendingMessages.get(i).randomId())) {
                mSendingMessages.remove(i);
                return;
            }
        }
        if (!mSendingMessages.isEmpty()) {
            mSendingMessages.remove(0);
        }
    }

    /**
     * The failed message stays in the list, marked not sent with its retry button, and is stored
     * so it is still there on the next visit.
     */
    @Override
    public void onMessageSentError() {
        Logger.v(TAG, "onMessageSentError");
        if (mSendingMessages.isEmpty()) {
            return;
        }
        // Each call consumes one pending message, which lets cancelUpload loop until the list is
        // empty.
        ChatMessage messageToRetry = mSendingMessages.remove(0).createMessageToRetry();
        mPresenter.saveRetryMessage(messageToRetry);
        addMessage(messageToRetry);
    }

    @Override
    public void onRetryClicked(ChatMessage message) {
        Logger.v(TAG, "onRetryClicked, " + message);
        // The old row goes away, and the resend adds a new row through onMessageSentSuccess or
        // onMessageSentError.
        int index = mMessages.indexOf(message);
        if (index != -1) {
            mMessages.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
        // The stored not-sent copy is dropped before the resend.
        mPresenter.removeNotSentMessageIfNeed(message);
        // A message written before the conversation existed goes to it now that it does.
        if (message.conversationId() == null && mConversationData.hasConversationId()) {
            message.setConversationId(mConversationData.conversationId());
        }
        requestSendMessage(ChatCreateMessage.fromChatMessage(message));
    }

    @OnClick(R.id.attach_file)
    public void onAttachClicked() {
        Logger.v(TAG, "onAttachClicked");
        if (mAttachOptionsView.getVisibility() == View.VISIBLE) {
            hideAttachOptions();
        } else {
            // Opening the options hides the keyboard and shows the overlay, which closes them on a
            // tap.
            SoftKeyboardUtils.hideKeyboard(getActivity());
            mAttachOptionsView.setVisibility(View.VISIBLE);
            mOverlay.setVisibility(View.VISIBLE);
        }
    }

    private void hideAttachOptions() {
        mAttachOptionsView.setVisibility(View.GONE);
        mOverlay.setVisibility(View.GONE);
    }

    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos, R.id.pick_files, R.id.take_voice})
    public void onAttachOptionClicked(View view) {
        // Each picker option closes the panel before its picker opens.
        switch (view.getId()) {
            case R.id.take_photo:
                hideAttachOptions();
                mPickerOpenerHelper.openPhotoCamera(this);
                break;
            case R.id.pick_photos:
                hideAttachOptions();
                mPickerOpenerHelper.openGalleryPhotoPicker(this);
                break;
            case R.id.take_video:
                hideAttachOptions();
                mPickerOpenerHelper.openVideoCamera(this);
                break;
            case R.id.pick_videos:
                hideAttachOptions();
                mPickerOpenerHelper.openGalleryVideoPicker(this);
                break;
            case R.id.pick_files:
                hideAttachOptions();
                mPickerOpenerHelper.openFilePicker(this);
                break;
            case R.id.take_voice:
                // A tap only explains the gesture; recording runs while the button is held.
                ShowToastHelper.show(getContext(), R.string.HOLD_TO_RECORD_VOICE, ToastType.INFO);
                break;
            default:
                break;
        }
    }

    private void addAttachment(AttachmentModel attachment) {
        // A new attachment starts uploading at once, or queues behind the one in flight.
        mAttachments.add(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
        uploadNextAttachment();
    }

    private void updateAttachmentsVisibility() {
        mAttachmentsRecycler.setVisibility(mAttachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the upload of the first attachment still without an uploaded file, one at a time
     * because the upload result does not say which attachment it belongs to. With nothing left to
     * upload, a pending send goes out.
     */
    private void uploadNextAttachment() {
        // Only one upload is in flight at a time; onUploadSuccess calls back here for the next
        // one.
        if (mUploadingAttachment != null) {
            return;
        }
        // Takes the first attachment in list order that has no uploaded file, so a failed one
        // comes up again on the next pass.
        for (AttachmentModel attachment : mAttachments) {
            if (!attachment.isUploadedFileExists()) {
                mUploadingAttachment = attachment;
                break;
            }
        }
        if (mUploadingAttachment != null) {
            mUploadingAttachment.setIsUploading(true);
            mAttachmentAdapter.notifyDataSetChanged();
            mPresenter.upload(mUploadingAttachment);
        } else if (mIsSendPending) {
            sendMessage();
        }
    }

    @Override
    public void onUploadSuccess(UploadedFileModel uploadedFile) {
        Logger.v(TAG, "onUploadSuccess");
        // Null when the upload was cancelled by deleting its attachment.
        if (mUploadingAttachment == null) {
            return;
        }
        mUploadingAttachment.setUploadedFile(uploadedFile);
        mUploadingAttachment.setIsUploading(false);
        mUploadingAttachment = null;
        mAttachmentAdapter.notifyDataSetChanged();
        uploadNextAttachment();
    }

    /**
     * The chain stops and the send waits for the user; sending again retries the upload.
     */
    @Override
    public void onUploadError(RetrofitException exception, Integer errorId, String errorMsg) {
        Logger.v(TAG, "onUploadError");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // The failed attachment keeps no uploaded file and is uploaded first on the next pass.
        mIsSendPending = false;
        if (mUploadingAttachment != null) {
            mUploadingAttachment.setIsUploading(false);
            mUploadingAttachment = null;
        }
        mAttachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachmentDeleteClicked(AttachmentModel attachment) {
        Logger.v(TAG, "onAttachmentDeleteClicked, " + attachment);
        // Deleting the attachment that is uploading cancels that upload first.
        if (attachment == mUploadingAttachment) {
            cancelUpload();
        }
        mAttachments.remove(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
        // Moves on to the next attachment, or sends a pending message if none is left.
        uploadNextAttachment();
    }

    /**
     * cancelUpload ends every request of the presenter, so a new one takes over; messages still
     * on their way are kept as not sent, to be retried.
     */
    private void cancelUpload() {
        mPresenter.cancelUpload();
        mUploadingAttachment = null;
        // From here on, getPresenter returns the new presenter.
        mPresenter = new ChatRoomPresenter(this, mMenuController);
        // onMessageSentError removes one entry per call, so the loop ends.
        while (!mSendingMessages.isEmpty()) {
            onMessageSentError();
        }
    }

    /**
     * A hold starts only with the microphone and storage permissions; without them they are asked
     * for and the user holds again.
     */
    @Override
    public boolean onHoldingViewTouched() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionHelper.isPermissionGranted(getContext(), permissions[0])
                && PermissionHelper.isPermissionGranted(getContext(), permissions[1])) {
            // true lets the hold go on to onExpand.
            return true;
        }
        mPermissionHelper = new PermissionHelper(permissions, new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                ShowToastHelper.show(getContext(), R.string.HOLD_TO_RECORD_VOICE, ToastType.INFO);
            }
        }, PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_RECORD_AUDIO));
        mPermissionHelper.attemptRequestPermissions(this);
        // false stops this hold.
        return false;
    }

    @Override
    public void onExpand() {
        Logger.v(TAG, "onExpand");
        startRecording();
    }

    @Override
    public void onOffsetChanged(float offset, boolean isCancel) {
        // The hint follows the finger towards the start side and fades out on the way.
        mSlideToCancelView.setTranslationX(-offset * mSlideToCancelView.getWidth());
        // Example: an offset of 0.5 on a 200 px hint moves it 100 px towards the start and draws
        // it at half opacity.
        mSlideToCancelView.setAlpha(1f - offset);
    }

    @Override
    public void onCollapse(boolean isCancel) {
        Logger.v(TAG, "onCollapse, isCancel " + isCancel);
        // A collapse by sliding away cancels and deletes the recording; a plain release sends it.
        stopRecording(!isCancel);
    }

    private void startRecording() {
        // Any voice message that is playing is stopped before the microphone opens.
        stopPlayback();
        mVoiceFile = new File(TimeUtils.getAudioTimeFileName());
        // Creates any missing parent folders of the file path.
        mVoiceFile.getParentFile().mkdirs();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
            // start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.v(TAG, "startRecording failed, " + e);
            // On failure nothing is recording and mRecorder stays null, so a later onCollapse
            // returns at once and no file is sent.
            mRecorder.release();
            mRecorder = null;
            mVoiceFile = null;
            return;
        }
        // The clock starts only after start() has succeeded.
        mRecordingStartMs = SystemClock.elapsedRealtime();
        mSlideToCancelView.setTranslationX(0);
        mSlideToCancelView.setAlpha(1f);
        mRecordingContainer.setVisibility(View.VISIBLE);
        // The first run shows 00:00, and the clock then updates every RECORDING_TIME_UPDATE_MS.
        UI_HANDLER.post(mRecordingTimeRunnable);
    }

    /**
     * send adds the recording as an audio attachment and sends the message at once; otherwise,
     * and for a recording too short or failed, the file is deleted.
     */
    private void stopRecording(boolean send) {
        if (mRecorder == null) {
            return;
        }
        UI_HANDLER.removeCallbacks(mRecordingTimeRunnable);
        mRecordingContainer.setVisibility(View.GONE);
        // Measured before stop(); for example, a release after 800 ms deletes the file, and a
        // release after 1,200 ms sends it.
        long duration = SystemClock.elapsedRealtime() - mRecordingStartMs;
        boolean isRecorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured.
            isRecorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (send && isRecorded && duration >= MIN_VOICE_DURATION_MS) {
            hideAttachOptions();
            // Set before addAttachment so the upload chain ends in sendMessage, which also takes
            // any text and other attachments in the composer.
            mIsSendPending = true;
            addAttachment(new AttachmentModel(Uri.fromFile(mVoiceFile), ServerAttachmentType.AUDIO));
        } else {
            mVoiceFile.delete();
        }
        mVoiceFile = null;
    }

    /**
     * A click on the playing voice message stops it; a click on another one switches to it.
     */
    @Override
    public void onPlayPauseClicked(ServerAttachment attachment, AudioView audioView, AudioPlayerState audioPlayerState) {
        // Compared by reference before stopPlayback clears it. Example: a click on A while A plays
        // only stops it; a click on B while A plays stops A and starts B.
        boolean isPlayingAttachment = (attachment == mPlayingAttachment);
        stopPlayback();
        if (!isPlayingAttachment) {
            startPlayback(attachment);
        }
    }

    private void startPlayback(final ServerAttachment attachment) {
        // The row and the top bar show the playing state before focus and preparation, with zero
        // duration and progress until onPrepared.
        mPlayingAttachment = attachment;
        attachment.setIsPlaying(true);
        mPlayingAudioView.setTitle(attachment.displayName());
        mPlayingAudioView.setDuration(0);
        mPlayingAudioView.setProgress(0);
        mPlayingAudioView.setVisibility(View.VISIBLE);
        mPlayingAudioView.play();
        mAudioFocusHelper.requestAudioFocus(getContext(), new Runnable() {
            @Override
            public void run() {
                // The fragment receives duration and progress; the end of playback or a player
                // error stops playback.
                mVoicePlayer = new VoicePlayer(ChatRoomFragment.this, ChatRoomFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        stopPlayback();
                    }
                });
                mVoicePlayer.play(ServerUrlBuilder.audioUrl(attachment.fileName()));
            }
        }, mOnAudioFocusChangeListener);
        // Without audio focus nothing plays, so the message does not stay marked as playing.
        if (mVoicePlayer == null) {
            stopPlayback();
        }
    }

    private void stopPlayback() {
        if (mPlayingAttachment == null) {
            return;
        }
        mPlayingAttachment.setIsPlaying(false);
        mPlayingAttachment = null;
        if (mVoicePlayer != null) {
            mVoicePlayer.release();
            mVoicePlayer = null;
        }
        // Focus is given back, and the rows are redrawn without the playing state.
        mAudioFocusHelper.abandonAudioFocus(getContext(), mOnAudioFocusChangeListener);
        mPlayingAudioView.stop();
        mPlayingAudioView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared(int duration) {
        // Called by VoicePlayer once it is prepared, with the length in milliseconds.
        mPlayingAudioView.setDuration(duration);
    }

    @Override
    public void onProgressChanged(int progress) {
        mPlayingAudioView.setProgress(progress);
    }

    /**
     * Plays one voice message from its URL and reports to the geekmedia listeners: the duration
     * once prepared, then the position while it plays. onFinished runs at the end or on an error.
     */
    private static class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {

        private final MediaPlayer mMediaPlayer = new MediaPlayer();
        private final OnPreparedListener mOnPreparedListener;
        private final OnProgressChangeListener mOnProgressChangeListener;
        private final Runnable mOnFinished;
        /**
         * pause and resume act only once the player is prepared, since MediaPlayer's start and
         * pause are not valid before that.
         */
        private boolean mIsPrepared;

        private final Runnable mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the position in milliseconds and reposts every PLAYING_PROGRESS_UPDATE_MS
                // until pause or release removes it.
                mOnProgressChangeListener.onProgressChanged(mMediaPlayer.getCurrentPosition());
                UI_HANDLER.postDelayed(this, PLAYING_PROGRESS_UPDATE_MS);
            }
        };

        VoicePlayer(OnPreparedListener onPreparedListener, OnProgressChangeListener onProgressChangeListener,
                    Runnable onFinished) {
            mOnPreparedListener = onPreparedListener;
            mOnProgressChangeListener = onProgressChangeListener;
            mOnFinished = onFinished;
        }

        void play(String url) {
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                // Preparation runs in the background, and onPrepared starts playback.
                mMediaPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                Logger.v(TAG, "VoicePlayer, play failed, " + e);
                // Posted to the main handler instead of run inside play; release removes the post
                // if playback stops first.
                UI_HANDLER.post(mOnFinished);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mIsPrepared = true;
            // Playback starts, the duration is reported, and the progress updates begin.
            mediaPlayer.start();
            mOnPreparedListener.onPrepared(mediaPlayer.getDuration());
            UI_HANDLER.post(mProgressRunnable);
        }

        void pause() {
            if (mIsPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                UI_HANDLER.removeCallbacks(mProgressRunnable);
            }
        }

        void resume() {
            if (mIsPrepared && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                UI_HANDLER.post(mProgressRunnable);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Completion and error both run onFinished; in the fragment that is stopPlayback,
            // which releases this player.
            mOnFinished.run();
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Logger.v(TAG, "VoicePlayer, onError " + what + ", " + extra);
            mOnFinished.run();
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        void release() {
            // Both posts are removed before the release, so no progress read or finish reaches a
            // released player.
            UI_HANDLER.removeCallbacks(mProgressRunnable);
            UI_HANDLER.removeCallbacks(mOnFinished);
            mMediaPlayer.release();
        }
    }
}
