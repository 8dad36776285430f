/*
 * Builds floating chat windows from incoming notification messages. onMessageReceived files each
 * message into static per-title history caches and per-position bubble lists, then starts tasks
 * that draw bubbles and previews. Opening a bubble builds either a full-screen chat (showFullChat,
 * which sets onRightSide to null) or a side panel beside the bubble (showLateralChat, which sets
 * it to true or false). Every later layout change, close animation and message alignment branches
 * on that flag. Replies go out through the notification's RemoteInput action and are stored in
 * memory and through MessageDbHelper as "text~millis". An emoji panel sized to the measured
 * soft-keyboard height rides on top of the input, and a native banner ad is inserted once more
 * than ten messages have been sent, unless ads are removed.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.method.TextKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.oblevan.editor.MyApplication;
import com.oblevan.editor.R;
import com.oblevan.editor.animation.AnchorPoint;
import com.oblevan.editor.animation.BubblesManager;
import com.oblevan.editor.bubblechat.whatsbubble.activities.MenuActivity;
import com.oblevan.editor.database.MessageDbHelper;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.utils.ads2.AdsRemovedStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Most state is static and shared by every instance. The constructor reassigns the position maps,
 * screen metrics and appContext, so constructing a second manager replaces the bubble lists built
 * by the first.
 */
@SuppressLint("NewApi")
public class BubbleChatManager {
    private static final String TAG = "BubbleChatManager";
    /**
     * Titles listed here are handled as group chats: history comes from groupChats, each entry is
     * split into sender and text, and the call buttons send the pending intent instead of looking
     * up a contact.
     */
    public static ArrayList<String> groupTitles = new ArrayList<>();

    /**
     * In-memory history per chat title, filled from the database by ChatHistoryLoader and appended
     * by sendMessage (type 1) and onMessageReceived (type 0). The parsing code treats text after
     * the first "~" as epoch milliseconds, and group entries as "sender`text~millis", for example
     * "Ann`hello~5000". Entries without "~" show no time.
     */
    public static HashMap<String, ArrayList<ChatMessage>> individualChats = new HashMap<>();
    public static HashMap<String, ArrayList<ChatMessage>> groupChats = new HashMap<>();

    /**
     * Bubble diameter in pixels. The constructor derives it from the bubbleSize preference and
     * setBubbleSize can overwrite it. Window sizes and offsets in both chat modes subtract or add
     * it.
     */
    public static int bubbleSizePx;
    /**
     * Maps a boxed bubble position, -3 to 1, to the BubbleItems whose bubbles are live there.
     * markChatRead acts only on items under keys 0 and 1.
     */
    public static HashMap activeChats;
    /**
     * Context from the most recent constructor. Every static helper, popup, intent launch and file
     * access uses it.
     */
    public static Context appContext;
    private static Bitmap backgroundBitmap;
    private static boolean showMessagePreviews;
    static BubblesManager windowHelper;
    /**
     * Same keys as activeChats except -1. It holds items that onMessageReceived can revive: a
     * title match here is moved back to activeChats with its views reset to the new message.
     */
    static HashMap inactiveChats;
    /**
     * Chat mode flag. It is null while the full-screen chat is shown, and true or false for a
     * lateral panel to the right or left of the bubble. Hiding, layout, rotation and message
     * alignment all branch on it.
     */
    static Boolean onRightSide;
    /**
     * Chat whose window is open, or null. Every hide path clears it. While it is non-null,
     * previews are suppressed and notifyChatUpdated forwards new messages to the window.
     */
    static BubbleItem currentChat = null;
    static ScheduledThreadPoolExecutor executor;
    static DisplayMetrics displayMetrics;
    /**
     * Last stream opened by saveBitmapToFile. release closes it.
     */
    static FileOutputStream pendingOutputStream = null;
    static boolean groupBubbles;
    /**
     * Screen size in pixels from the default display. Throughout the class, portrait means height
     * greater than width.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * Status bar height, read once from the platform dimen. Every window y offset in both chat
     * modes starts from it.
     */
    static int statusBarHeight;
    /**
     * Tint for the placeholder avatar and the lateral panel background. It also becomes the
     * full-chat header color when non-zero; a value of 0 leaves the layout's own header color.
     */
    static int chatBackgroundColor;
    /**
     * True between onInputFocused and updateWindowLayout. onConfigurationChanged uses it to choose
     * the keyboard layout or the normal layout when re-fitting the open window.
     */
    static boolean inputFocused = false;
    /**
     * Maps position to a map of BubbleItem to preview layout. clearPreviewLayouts empties the
     * inner maps on each configuration change.
     */
    static HashMap previewLayouts;
    /**
     * Ads-removed state captured at construction. The ad gates in sendMessage pass when either
     * this flag or a fresh AdsRemovedStore read is false.
     */
    public static boolean premiumActive;
    public LinearLayout adLayout;
    public NativeAdLayout nativeAdLayout;
    /**
     * Root of the full-chat layout. getKeyboardHeight falls back to measuring it, so it must be
     * set by showFullChat or refreshChatWindow before the fallback runs.
     */
    private LinearLayout rootView;
    private ImageView emojiIcon;
    private ImageView voiceCallIcon;
    private ImageView videoCallIcon;
    private com.vanniktech.emoji.RecentEmoji recentEmojis;
    /**
     * Set when a keyboard-sized layout arrives and cleared by onKeyboardHidden when the measured
     * height falls to 50 dp or less.
     */
    private boolean keyboardShown;
    /**
     * Last measured keyboard height in pixels. It is written after each global layout and added to
     * the chat window's bottom when the emoji popup is placed.
     */
    private int keyboardOffset;
    /**
     * Emoji panel created at the end of showFullChat. togglePopup, dismissKeyboardPopup,
     * resizePopup and the emoji icon handler all assume it exists.
     */
    private PopupWindow keyboardPopup;
    private EmojiEditText messageInput;
    /**
     * Set by showKeyboard and cleared by showPopupDelayed, so a keyboard request leads to exactly
     * one popup show. That show comes either from the IME result or from the next keyboard-sized
     * layout.
     */
    private boolean pendingShow;
    /**
     * Uses a handler on the main looper, so IME show results reach resultListener on the UI
     * thread, where the popup can be touched.
     */
    private final KeyboardResultReceiver resultReceiver =
            new KeyboardResultReceiver(new Handler(Looper.getMainLooper()));
    /**
     * IME options of the input before NO_EXTRACT_UI was added in landscape. The value -1 means
     * nothing has been saved. It is captured only while -1 is held, and dismissKeyboardPopup
     * restores it whenever it is not -1.
     */
    private int savedImeOptions = -1;
    SharedPreferences prefs;
    /**
     * Callback for showSoftInput results, attached only between showKeyboard and
     * dismissKeyboardPopup.
     */
    com.vanniktech.emoji.EmojiResultReceiver.Receiver resultListener =
            new com.vanniktech.emoji.EmojiResultReceiver.Receiver() {

                @Override
                public void onReceiveResult(final int resultCode, final Bundle resultData) {
                    // The UNCHANGED codes mean the keyboard was already in that state. No layout
                    // change will then arrive to drive resizePopup, so the popup is shown
                    // directly.
                    if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                        Log.i(TAG, "onReceiveResult: emoji receiver class show emoji");
                        showPopupDelayed();
                    }
                }
            };
    /**
     * Inserts a tapped emoji into the message input at the cursor and records it as recent.
     */
    OnEmojiClickListener emojiClickListener =
            new OnEmojiClickListener() {
                @Override
                public void onEmojiClick(final EmojiImageView v, com.vanniktech.emoji.emoji.Emoji e) {
                    final int start = messageInput.getSelectionStart();
                    final int end = messageInput.getSelectionEnd();

                    // A negative selection start means the input has no cursor, so the emoji is
                    // appended. Otherwise the selection is replaced, and min/max cover backward
                    // selections. Example: "hello" with the selection running from 3 back to 1
                    // becomes "h", the emoji, then "lo".
                    if (start < 0) {
                        messageInput.append(e.getUnicode());
                    } else {
                        messageInput.getText().replace(Math.min(start, end), Math.max(start, end), e.getUnicode(), 0, e.getUnicode().length());
                    }

                    // The recent list gains the emoji and the tapped grid cell is refreshed with
                    // the chosen emoji.
                    recentEmojis.addEmoji(e);
                    v.updateEmoji(e);
                }
            };
    /**
     * Runs on every layout of the chat window. It first resizes or hides the emoji popup for the
     * current keyboard height, then stores that height. showPopupDelayed's posted runnable reads
     * the stored height 100 ms later, so it sees this value.
     */
    final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.i(TAG, "onGlobalLayout: global layout called");
            onKeyboardLayoutChanged();
            final int keyboardLayoutVisibleHeight =
                    getKeyboardHeight();
            keyboardOffset = keyboardLayoutVisibleHeight;
        }
    };
    // Layout init and preference
    public SharedPreferences sharedPrefs;
    /**
     * Re-read from preferences at the start of showFullChat. The dark-mode toggle writes the
     * inverse value and rebuilds the window so the new theme applies.
     */
    public boolean darkMode;
    /**
     * The single open chat window, full or lateral. It is replaced each time a chat is built, and
     * all layout, hide and scroll methods act on the current instance.
     */
    public CustomWindow chatWindow;
    /**
     * Database helper that sendMessage uses to persist sent messages for groups and individual
     * chats.
     */
    public MessageDbHelper chatDb;
    BroadcastReceiver configReceiver;
    LayoutInflater inflater;
    WindowManager.LayoutParams windowParams;
    ImageView sendImageButton;
    // Ads stuff
    int messageCount = 0;
    /**
     * Overflow menu popup. The menu button stores it here so openIntent and the menu entries can
     * dismiss it.
     */
    private PopupWindow menuPopup;
    private Bitmap profileBitmap;
    private boolean restoring = false;
    /**
     * Most recent ad request. onAdLoaded displays an ad only when it is this exact object, so a
     * load finishing for an older request is ignored.
     */
    private NativeBannerAd bannerAd;

    /**
     * Reads ad state, creates the database helper, gets the shared window host, builds the
     * position maps, records screen metrics, prepares base window parameters, registers a
     * configuration receiver and applies size, color and preview preferences. It must run before
     * static helpers such as dpToPx, which need displayMetrics.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public BubbleChatManager(Context context) {

        premiumActive = AdsRemovedStore.getAdsRemoved();
        BubbleChatManager.appContext = context;

        chatDb = new MessageDbHelper(context);
        // Reuses the process-wide BubblesManager when one exists, so every manager adds its
        // windows to the same host.
        if (BubblesManager.isCreated()) {
            windowHelper = BubblesManager.getInstance();
        } else {
            windowHelper = BubblesManager.create(context);
        }

        // One list of chats per bubble position; no inactive list or preview map for position -1
        BubbleChatManager.activeChats = new HashMap<>();
        BubbleChatManager.inactiveChats = new HashMap<>();
        BubbleChatManager.previewLayouts = new HashMap<>();
        // Keys -3 through 1 each get an active list. Key -1 gets no inactive list and no preview
        // map, so looking those up for -1 yields null.
        for (int i = -3; i <= 1; i++) {
            BubbleChatManager.activeChats.put(i, new ArrayList<BubbleItem>());
            if (i != -1) {
                BubbleChatManager.inactiveChats.put(i, new ArrayList<BubbleItem>());
                BubbleChatManager.previewLayouts.put(i, new HashMap<BubbleItem, LinearLayout>());
            }
        }

        // Stored statically so dpToPx works from static helpers and from other classes.
        BubbleChatManager.displayMetrics = context.getResources().getDisplayMetrics();

        final Point point = new Point();
        final WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getSize(point);

        BubbleChatManager.screenWidth = point.x;
        BubbleChatManager.screenHeight = point.y;
        // The status bar height is not a public resource, so it is looked up by name in the
        // platform's own dimen resources.
        BubbleChatManager.statusBarHeight = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Base parameters: full screen width, anchored bottom-start at 0,0. onConfigurationChanged
        // resets x to 0 in portrait.
        this.windowParams = createLayoutParams();

        this.windowParams.width = BubbleChatManager.screenWidth;
        this.windowParams.gravity = Gravity.BOTTOM | Gravity.START;
        this.windowParams.x = 0;
        this.windowParams.y = 0;

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // Listens for configuration-change broadcasts. release unregisters this receiver.
        BubbleBroadcastReceiver mReceiver = new BubbleBroadcastReceiver(this);
        this.configReceiver = mReceiver;
        context.registerReceiver(mReceiver, localIntentFilter);
        this.sharedPrefs = context.getSharedPreferences("bubbledev.whatsbubble.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        groupBubbles = this.sharedPrefs.getBoolean("groupBubbles", true);
        this.darkMode = this.sharedPrefs.getBoolean("whatsbubbledarkmode", false);
        // Maps preference values 0 to 4 to 52, 58, 65, 71 and 78 dp, the same table as
        // setBubbleSize. The size is ((s − 2) × 0.1 + 1.0) × 65, truncated, so s = 3 gives 71.5,
        // which becomes 71 dp. The default of 2 gives 65 dp.
        BubbleChatManager.bubbleSizePx = dpToPx((int) (((this.sharedPrefs.getInt("bubbleSize", 2) - 2) * 0.1 + 1.0) * 65.0));
        showMessagePreviews = sharedPrefs.getBoolean("showMessagePreviews", true);
        chatBackgroundColor = sharedPrefs.getInt("chatBackgroundColor", 0xff065e54);

        // Static, so the background decoded once from the stored folder is kept for later
        // instances until setBackgroundBitmap replaces it.
        if (backgroundBitmap == null) {
            final String path = this.sharedPrefs.getString("whatsbubbleBgImage", null);
            backgroundBitmap = loadProfileBitmap(path);
        }

        // Passes the complement of the stored value, so the default 0.2 becomes 0.8.
        BubblesManager.setOffset(1f - this.sharedPrefs.getFloat("bubbleOffset", 0.2f));
    }

    /**
     * Marks the keyboard as hidden and closes a showing emoji popup. dismissKeyboardPopup then
     * restores the IME options and saves recent emojis.
     */
    private void onKeyboardHidden() {
        keyboardShown = false;
        if (keyboardPopup != null) {
            if (keyboardPopup.isShowing()) {
                dismissKeyboardPopup();
            }
        }
    }

    /**
     * Finds the contacts Data row whose display name equals the chat title and whose mimetype is
     * the external app's voice-call entry, returning its _ID, or 0 when none matches. Without
     * contacts permission the query throws SecurityException. The permission popup is then
     * anchored to the icon and 0 is returned, which callers read as "launch nothing".
     */
    private int getVoipContactId(String name, Context context, ImageView dummyImageView) {

        int id = 0;
        try {
            final ContentResolver contentResolver = context.getContentResolver();

            final Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID},
                    "display_name=? and mimetype=?",
                    new String[]{name, "vnd.android.cursor.item/vnd.com.whatsapp.voip.call"},
                    "display_name");

            if (cursor.getCount() > 0) {
                // moveToNext from the cursor's initial position lands on the first row, the same
                // row getVideoContactId reaches with moveToFirst.
                cursor.moveToNext();
                id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
                Log.i(TAG, "getVoipContactId: " + id + name);
                cursor.close();
            } else {
                cursor.close();
            }

        } catch (SecurityException e) {
            // The popup is created and wired here, so the click handler's own SecurityException
            // catch is not reached for this query.
            PopupWindow contentPopup = showPermissionPopup(dummyImageView);
            setupPermissionPopup(contentPopup);
        }
        return id;
    }

    /**
     * Sizes the emoji popup to the keyboard height and the full display width so the panel matches
     * the keyboard area. It then shows the popup if showKeyboard requested it. Setters run only on
     * a change, to avoid needless relayouts.
     */
    private void resizePopup(final int height) {
        if (keyboardPopup.getHeight() != height) {
            keyboardPopup.setHeight(height);
        }

        final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (keyboardPopup.getWidth() != width) {
            keyboardPopup.setWidth(width);
        }

        if (!keyboardShown) {
            keyboardShown = true;
        }

        if (pendingShow) {
            showPopupDelayed();
        }
    }

    /**
     * Same lookup as getVoipContactId but with the video-call mimetype. It returns the first
     * matching _ID or 0, and shows the permission popup when contacts access is denied.
     */
    private int getVideoContactId(String name, Context context, ImageView dummyImageView) {
        int id = 0;

        try {
            final ContentResolver contentResolver = context.getContentResolver();

            final Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID},
                    "display_name=? and mimetype=?",
                    new String[]{name, "vnd.android.cursor.item/vnd.com.whatsapp.video.call"},
                    "display_name");

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
                Log.i(TAG, "getVideoContactId: " + id + name);
                cursor.close();

            } else {
                cursor.close();
            }
        } catch (SecurityException e) {
            PopupWindow contentPopup = showPermissionPopup(dummyImageView);
            setupPermissionPopup(contentPopup);
        }
        return id;
    }

    /**
     * Keyboard height in pixels. It first asks InputMethodManager through a hidden method called
     * by reflection. When that method is missing or cannot be invoked, the failure is logged and
     * the height is measured from rootView against the visible display frame.
     */
    private int getKeyboardHeight() {
        try {
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) appContext.getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            final Method method =
                    inputMethodManager.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            return (int)
                    method.invoke(inputMethodManager);
        } catch (final NoSuchMethodException nsme) {
            Log.w(TAG, nsme.getLocalizedMessage());
        } catch (final IllegalAccessException iae) {
            Log.w(TAG, iae.getLocalizedMessage());
        } catch (final InvocationTargetException ite) {
            Log.w(TAG, ite.getLocalizedMessage());
        }

        // The fallback depends on rootView, which only showFullChat and refreshChatWindow assign.
        return computeKeyboardHeight(rootView);
    }

    /**
     * Reads the bottom stable inset (the space reserved by system bars such as a navigation bar)
     * from View.mAttachInfo.mStableInsets by reflection. It returns 0 when the view is not
     * attached or either field does not exist.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static int getStableInsetBottom(View view) {
        try {
            Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);
            Object attachInfo = attachInfoField.get(view);
            if (attachInfo != null) {
                Field stableInsetsField = attachInfo.getClass().getDeclaredField("mStableInsets");
                stableInsetsField.setAccessible(true);
                Rect insets = (Rect) stableInsetsField.get(attachInfo);

                return insets.bottom;
            }
        } catch (NoSuchFieldException e) {
            Log.w(TAG, e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            Log.w(TAG, e.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * Builds the ad view. It detaches any earlier registration, inflates the banner layout into a
     * fresh NativeAdLayout, binds the advertiser text, and registers the title and call-to-action
     * as click targets. The result is kept in nativeAdLayout and adLayout for sendMessage to
     * insert.
     */
    private void showNativeAd(NativeBannerAd bannerAd2) {

        // Unregistering first lets the same ad object be bound to the new views without keeping
        // the old ones registered.
        bannerAd2.unregisterView();

        // Inflate the ad view into a new ad container.
        nativeAdLayout = new NativeAdLayout(appContext);
        LayoutInflater inflater0 = LayoutInflater.from(appContext);
        adLayout = (LinearLayout) inflater0.inflate(R.layout.layout_fb_native_banner_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = (RelativeLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appContext, bannerAd2, nativeAdLayout);
        // Clearing the container before adding means repeated loads never stack several choice
        // icons.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = (MediaView) adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(bannerAd2.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd2.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd2.getAdSocialContext());
        sponsoredLabel.setText(bannerAd2.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        bannerAd2.registerViewForInteraction(
                adLayout, nativeAdIconView, clickableViews);
    }

    /**
     * Wires the permission popup so that both the HTML link and the button open this app's system
     * details screen.
     */
    private void setupPermissionPopup(PopupWindow dummyContentPopup) {
        View mContentView = dummyContentPopup.getContentView();
        TextView open_app_settings =
                (TextView) mContentView.findViewById(R.id.open_app_settings);
        open_app_settings.setOnClickListener(v -> openAppSettingsFromLink(dummyContentPopup, v));
        open_app_settings.setText(
                Html.fromHtml(appContext.getString(R.string.bubble_permission_app_settings)));
        MaterialButton btnAllowPermission =
                (MaterialButton) mContentView.findViewById(R.id.btn_allow_bubble_app_settings);
        btnAllowPermission.setOnClickListener(v -> openAppSettings(dummyContentPopup, v));
    }

    /**
     * Hides the chat and closes the popup before leaving. FLAG_ACTIVITY_NEW_TASK lets a plain
     * Context start the settings activity.
     */
    private void openAppSettingsFromLink(PopupWindow dummyContentPopup, View v) {
        hideChatWindow();
        dummyContentPopup.dismiss();
        Intent appSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appSettings.setData(Uri.fromParts("package", appContext.getPackageName(), null));
        appContext.startActivity(appSettings);

    }

    /**
     * Same action as the link handler, bound to the popup's button.
     */
    private void openAppSettings(PopupWindow dummyContentPopup, View v) {
        hideChatWindow();
        dummyContentPopup.dismiss();
        Intent appSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appSettings.setData(Uri.fromParts("package", appContext.getPackageName(), null));
        appContext.startActivity(appSettings);
    }

    // Load profile.jpg from the given folder, or return null
    private Bitmap loadProfileBitmap(String folderPath) {
        // Returns null for a null folder or a missing file. BitmapFactory also yields null for
        // data it cannot decode.
        if (folderPath != null) {
            final File profile = new File(folderPath, "profile.jpg");
            try {
                return BitmapFactory.decodeStream(new FileInputStream(profile));
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Screen y of the view's bottom edge: its on-screen top plus its height. A null view, or one
     * whose location lookup throws a NullPointerException, gives 0, which places the emoji popup
     * at the keyboard offset alone.
     */
    private static int getViewBottomOnScreen(View mView) {
        int[] location = new int[2];
        if (mView == null) {
            return 0;
        }
        try {
            mView.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return 0;
        }

        // Bounding rectangle of the view on screen
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + mView.getWidth();
        rect.bottom = rect.top + mView.getHeight();
        return rect.bottom;
    }

    // Converts a dp value to pixels
    public static int dpToPx(int dp) {
        // Converts dp to pixels as dp × density, truncated: 65 dp at density 2.625 is 170.625,
        // which becomes 170 px. If the conversion throws, for instance before the constructor sets
        // displayMetrics, the result is 1.
        try {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, BubbleChatManager.displayMetrics);
        } catch (Exception localException) {
            return 1;
        }
    }

    // Convert a bitmap to a circle
    public static Bitmap makeCircular(Bitmap bitmap) {
        // Draws an opaque oval mask whose corner radii are half the width and half the height,
        // then draws the bitmap with SRC_IN so only pixels inside the mask remain. A square bitmap
        // gives a circle. Only the mask's alpha matters; its grey never shows.
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#a0a0a0"));
        canvas.drawRoundRect(rectF, bitmap.getWidth() / 2, bitmap.getHeight() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    // Brighten a color by a certain amount
    public static int brightenColor(int color) {
        // Adds 0x50 to each of R, G and B, caps every channel at 0xff, and forces full alpha. Each
        // channel is masked and capped on its own, so nothing carries into its neighbour. Example:
        // 0xff009500 becomes 0xff50e550.
        return 0xff000000
                + Math.min((color & 0xff0000) + 0x500000, 0xff0000)
                + Math.min((color & 0xff00) + 0x5000, 0xff00)
                + Math.min((color & 0xff) + 0x50, 0xff);
    }

    // Darken a color by a certain amount
    public static int darkenColor(int color) {
        // Subtracts 0x50 from each channel with a floor of 0 and forces full alpha. Example:
        // 0xffff7f00 becomes 0xffaf2f00.
        return 0xff000000
                + Math.max((color & 0xff0000) - 0x500000, 0)
                + Math.max((color & 0xff00) - 0x5000, 0)
                + Math.max((color & 0xff) - 0x50, 0);
    }

    // Create a configured layout params object for bubble creation
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams createLayoutParams() {
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE before it.
        // NOT_FOCUSABLE keeps the base window from taking key input; the chat windows replace
        // these flags so their input can receive the keyboard. ADJUST_PAN pans the window rather
        // than resizing it when the keyboard opens.
        int overlayTypeCompat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overlayTypeCompat = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            overlayTypeCompat = WindowManager.LayoutParams.TYPE_PHONE;
        }
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayTypeCompat, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.START;
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

        return windowParams;
    }

    // Set the bubble size
    public static void setBubbleSize(int size) {
        // Sizes 0 to 4 map to the same dp values as the constructor's formula. Any other size
        // leaves bubbleSizePx unchanged.
        switch (size) {
            case 0:
                BubbleChatManager.bubbleSizePx = dpToPx(52);
                return;
            case 1:
                BubbleChatManager.bubbleSizePx = dpToPx(58);
                return;
            case 2:
                BubbleChatManager.bubbleSizePx = dpToPx(65);
                return;
            case 3:
                BubbleChatManager.bubbleSizePx = dpToPx(71);
                return;
            case 4:
                BubbleChatManager.bubbleSizePx = dpToPx(78);
                return;
        }
    }

    /**
     * Shows the overflow menu as a focusable popup dropped 100 px right of and 85 px below the
     * dots button. It uses the same overlay window type as the chat window.
     */
    private PopupWindow showMenuPopup(ImageButton menu_dots_bubble) {

        View contentView = inflater.inflate(R.layout.bubble_menu_layout, null);
        final PopupWindow menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            menuPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        menuPopup.showAsDropDown(menu_dots_bubble, 100, 85);
        return menuPopup;
    }

    /**
     * Same popup mechanics with the permission layout, anchored to the call icon that was tapped.
     */
    private PopupWindow showPermissionPopup(ImageView anchor) {

        View contentView = inflater.inflate(R.layout.permission_bubble_popup, null);
        final PopupWindow menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            menuPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        menuPopup.showAsDropDown(anchor, 100, 85);
        return menuPopup;
    }

    // Update the current background bitmap
    public static void setBackgroundBitmap(Bitmap backgroundBitmap) {
        // Takes effect the next time showFullChat or refreshChatWindow draws the background.
        BubbleChatManager.backgroundBitmap = backgroundBitmap;
    }

    /**
     * True in landscape when the input has not opted out of the extract UI. In that case an IME
     * may switch to its fullscreen editing mode.
     */
    private boolean isLandscapeInput(Context context, EditText editText) {
        return (editText.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0
                && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Clears pendingShow before posting, so a later layout pass cannot schedule a second show.
     * After 100 ms the popup is placed at the chat window's bottom plus keyboardOffset. Both
     * values are read when the runnable runs, so the latest layout is used.
     */
    private void showPopupDelayed() {
        pendingShow = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                keyboardPopup.showAtLocation(messageInput, Gravity.NO_GRAVITY, 0, getViewBottomOnScreen(chatWindow) + keyboardOffset);

            }
        }, 100);

    }

    /**
     * Computes keyboard height from geometry: view height minus the stable bottom inset minus the
     * visible frame's bottom, since the r.top terms cancel. Example: height 2000, inset 120 and a
     * visible frame from 80 to 1100 give 2000 − 120 − 1100 = 780 px.
     */
    private int computeKeyboardHeight(View view) {
        int insetBottom = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            insetBottom = getStableInsetBottom(view);
        }

        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        return view.getHeight() - insetBottom - r.top - (r.bottom - r.top);
    }

    /**
     * Focuses the input and asks the IME to show, with pendingShow set so the emoji popup follows.
     * In landscape it adds NO_EXTRACT_UI and restarts input so the IME picks up the change. The
     * original options are captured once for dismissKeyboardPopup to restore.
     */
    private void showKeyboard() {
        if (isLandscapeInput(appContext, messageInput) && this.savedImeOptions == -1) {
            this.savedImeOptions = messageInput.getImeOptions();
        }

        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();
        pendingShow = true;


        final InputMethodManager inputManager =
                (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isLandscapeInput(appContext, messageInput)) {
            // disable landscape fullscreen input in horizontal mode
            messageInput.setImeOptions(messageInput.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);



            if (inputManager != null) {
                inputManager.restartInput(messageInput);
            }
        }
        if (inputManager != null) {
            resultReceiver.setReceiver(resultListener);
            inputManager.showSoftInput(messageInput, 0, resultReceiver);
        }
    }

    /**
     * When there is no popup yet, or it is hidden, this opens the keyboard and lets the popup
     * follow through pendingShow. When the popup is showing, it closes it.
     */
    private void togglePopup() {
        if (keyboardPopup == null) {

            showKeyboard();

            Log.i(TAG, "toggle: popup window null create one");

        } else {
            if (!keyboardPopup.isShowing()) {

                showKeyboard();

            } else {
                dismissKeyboardPopup();

            }
        }
    }

    /**
     * Clears currentChat and animates the window to zero size and alpha over 100 ms. Full mode
     * first collapses the bubbles and pivots on the returned anchor, so the window shrinks toward
     * it. Lateral mode keeps the pivot set when the panel opened. Any exception, such as no window
     * existing yet, is swallowed.
     */
    private void hideChatWindow() {
        try {
            BubbleChatManager.currentChat = null;
            final View chatWindow = this.chatWindow;
            if (BubbleChatManager.onRightSide == null) {
                final AnchorPoint position = windowHelper.collapse();
                this.chatWindow.setPivotX(position.x);
                this.chatWindow.setPivotY(position.y);
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(100L).setListener(new HideViewAfterFadeListenerC(this, chatWindow)).withLayer();
            } else {
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(100L).setListener(new HideViewAfterFadeListenerD(this, chatWindow)).withLayer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes the emoji panel and saves recent emojis. If landscape options were changed, it
     * restores them, restarts input and cancels any autofill session on Android O and later.
     * Detaching resultReceiver stops late IME results from reopening the panel. It needs
     * keyboardPopup and recentEmojis from showFullChat.
     */
    public void dismissKeyboardPopup() {
        keyboardPopup.dismiss();
        recentEmojis.persist();
        if (savedImeOptions != -1) {
            messageInput.setImeOptions(savedImeOptions);
            final InputMethodManager inputManager =
                    (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.restartInput(messageInput);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AutofillManager afm = appContext.getSystemService(AutofillManager.class);
                if (afm != null) {
                    afm.cancel();
                }
            }
        }
        resultReceiver.setReceiver(null);
    }

    /**
     * Starts a new ad request on every call and replaces bannerAd. The listener's identity check
     * therefore lets only the latest request reach showNativeAd.
     */
    public void loadNativeAd() {

        bannerAd = new NativeBannerAd(appContext, "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Only show the ad that belongs to the current request
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                Log.i(TAG, "onAdLoaded: ");
                showNativeAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Placeholder avatar: the unknown-person icon on a placeholder background, tinted with
     * chatBackgroundColor using MULTIPLY.
     */
    public ImageView createLetterAvatar(char letter) {
        // Create imageview
        final ImageView imageview = new ImageView(BubbleChatManager.appContext);

        // Set image styling
        imageview.setImageResource(R.drawable.ic_unknown);
        imageview.setBackgroundResource(R.drawable.placeholder_bubble_background);
        imageview.getBackground().setColorFilter(chatBackgroundColor, PorterDuff.Mode.MULTIPLY);

        return imageview;
    }

    /**
     * Prefers the circular avatar saved under the title by saveBitmapToFile and otherwise uses the
     * placeholder. The title must be non-empty because its first character is read.
     */
    public ImageView getAvatarImage(String title) {
        ImageView imageview = loadSavedAvatar(title);
        if (imageview == null) {
            imageview = createLetterAvatar(title.charAt(0));
        }
        return imageview;
    }

    /**
     * Closes the last avatar stream, unregisters the configuration receiver and shuts down the
     * executor. Everything after the stream close shares one catch, so if unregistering throws,
     * the executor is not shut down.
     */
    public void release() {
        try {
            try {
                if (pendingOutputStream != null) {
                    pendingOutputStream.close();
                }

            } catch (IOException ignored) {
            }

            BubbleChatManager.appContext.unregisterReceiver(configReceiver);
            BubbleChatManager.executor.shutdown();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the menu and sends the chat's pending intent. On CanceledException it instead
     * launches the external app's launcher activity in a new task. It then hides the window the
     * same way hideChatWindow does.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void openIntent(PendingIntent pendingIntent) {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Intent intent = appContext.getApplicationContext()
                    .getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.getApplicationContext().startActivity(intent);
        }

        try {
            BubbleChatManager.currentChat = null;
            final View chatWindow = this.chatWindow;
            if (BubbleChatManager.onRightSide == null) {
                final AnchorPoint position = windowHelper.collapse();
                this.chatWindow.setPivotX(position.x);
                this.chatWindow.setPivotY(position.y);
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(100L).setListener(new HideViewAfterFadeListenerC(this, chatWindow)).withLayer();
            } else {
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(100L).setListener(new HideViewAfterFadeListenerD(this, chatWindow)).withLayer();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Posts ScheduleLayoutRunnable on the window's message queue, so the placement runs on the UI
     * thread after the window has been added.
     */
    public void scheduleLayout(WindowManager.LayoutParams windowParams, int y, boolean load) {
        this.chatWindow.post(new ScheduleLayoutRunnable(this, windowParams, load, y));
    }

    /**
     * Sends the typed reply and echoes it in the chat. For normal titles the text is packed into a
     * RemoteInput result and the reply action's PendingIntent is fired with it. The message is
     * then stored with its send time, an ad may be inserted, and a user bubble is appended.
     * CanceledException from the action intent propagates to the caller.
     */
    public void sendMessage(ScrollView scrollView, final LinearLayout messagesLinearLayout, EditText sendMessageEditText, androidx.core.app.NotificationCompat.Action replyAction, BubbleItem bubbleItem) throws PendingIntent.CanceledException {
        if (!sendMessageEditText.getText().toString().isEmpty()) {
            messageCount++;
            String response = sendMessageEditText.getText().toString()
                    .trim();
            Intent resultIntent = new Intent();
            Bundle results = new Bundle();

            // The fixed demo title skips sending and storage, so only the local bubble is drawn.
            if (!bubbleItem.contactName.equals("11223344555544332211")) {

                // Each RemoteInput receives the same trimmed text under its own result key, the
                // form in which notification reply handlers read replies back.
                for (androidx.core.app.RemoteInput remoteInput : replyAction.getRemoteInputs()) {
                    Log.i(TAG, "sendMessage: getresult key = " + remoteInput.getResultKey() + "label = " + remoteInput.getLabel() + "choices = " + remoteInput.getChoices() + "data types = " + remoteInput.getAllowedDataTypes() + "extras = " + remoteInput.getExtras());
                    results.putCharSequence(remoteInput.getResultKey(), response);
                }

                // Create a result intent from the result data
                androidx.core.app.RemoteInput.addResultsToIntent(replyAction.getRemoteInputs(), resultIntent, results);
                replyAction.getActionIntent().send(appContext, 0, resultIntent);

            }

            // Removing every "~" keeps it as the single separator between text and time. "see
            // you~" is stored as "see you~" followed by the millis, not with two tildes.
            if (response.contains("~")) {
                response = response.replace("~", "");
            }

            // The stored form is the text, "~", then current epoch millis, which every history
            // parser splits at the first "~".
            final String keyIssuedAt = response.concat("~" + System.currentTimeMillis());

            //load Ad fb after certain number of messages

            if (messageCount > 10 && ((!AdsRemovedStore.getAdsRemoved() || !premiumActive))) {
                // Requests an ad on each send once the counter passes 10. The ad appears only
                // after a load has filled adLayout, on this send or a later one.
                loadNativeAd();
            }

            //add ad message bubble after certain number of messages

            if (adLayout
                    != null && messageCount > 10 && ((!AdsRemovedStore.getAdsRemoved() || !premiumActive))) {
                // A view can have only one parent, so the ad container is detached from any
                // earlier chat before it is added here. The counter then restarts at 0.
                LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (nativeAdLayout.getParent() != null) {
                    ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
                }
                messagesLinearLayout.addView(nativeAdLayout, adLayoutParams);
                messageCount = 0;
            }

            //add message to database

            if (!bubbleItem.contactName.equals("11223344555544332211")) {
                // groupTitles decides which cache and which table receive the message. Both record
                // type 1, meaning sent by the user, with the time suffix. The cache list for the
                // title must already exist.
                if (groupTitles.contains(bubbleItem.contactName)) {
                    groupChats.get(bubbleItem.contactName).add(new ChatMessage(bubbleItem.contactName, keyIssuedAt, 1));
                    chatDb.saveGroupMessage(bubbleItem.contactName,
                            "",
                            keyIssuedAt, 1
                    );
                } else {
                    individualChats.get(bubbleItem.contactName).add(new ChatMessage(bubbleItem.contactName, keyIssuedAt, 1));
                    chatDb.saveIndividualMessage(bubbleItem.contactName,
                            keyIssuedAt, 1
                    );
                }
            }

            //add message bubble

            final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
            // A sent bubble hides the sender label and shows the current time in h:mm a format.
            messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
            ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(response);
            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(System.currentTimeMillis())));
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Looks at the last shown message. After another user message, the new one gets the
            // continuation background; otherwise it gets the first-of-run background.
            // bubbleItem.views must not be empty.
            if (((BubbleData) bubbleItem.views.get(bubbleItem.views.size() - 1)).isUser) {

                messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);
                // A lateral panel on the right keeps the user's bubbles at the start edge. The
                // left panel and full-screen mode (onRightSide false or null) align them to the
                // end.
                if (onRightSide != null && onRightSide) {

                    if (darkMode) {

                        messageView.setBackgroundResource(R.drawable.wp_user_message_background_dark);
                    } else {

                        messageView.setBackgroundResource(R.drawable.wp_user_message_background);
                    }
                    messageLayoutParams.topMargin = 5;
                    messageLayoutParams.rightMargin = 10;
                } else {
                    ((RelativeLayout) messageView.findViewById(R.id.relativeLayoutMessage)).setGravity(Gravity.END);
                    messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    messageLayoutParams.gravity = Gravity.END;

                    if (darkMode) {
                        messageView.setBackgroundResource(R.drawable.wp_user_message_background_dark);
                    } else {
                        messageView.setBackgroundResource(R.drawable.wp_user_message_background);
                    }
                    messageLayoutParams.topMargin = 5;
                    messageLayoutParams.rightMargin = 10;
                }
            } else {
                messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);
                if (onRightSide != null && onRightSide) {

                    if (darkMode) {

                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background_dark);
                    } else {

                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background);
                    }
                    messageLayoutParams.topMargin = 5;
                    messageLayoutParams.rightMargin = 10;
                } else {
                    ((RelativeLayout) messageView.findViewById(R.id.relativeLayoutMessage)).setGravity(Gravity.END);
                    messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    messageLayoutParams.gravity = Gravity.END;
                    if (darkMode) {
                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background_dark);
                    } else {
                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background);
                    }
                    messageLayoutParams.topMargin = 5;
                    messageLayoutParams.rightMargin = 10;
                }
            }

            messagesLinearLayout.addView(messageView, messageLayoutParams);
            // Recording the message with isUser true lets the next send, and showLateralChat,
            // apply continuation styling.
            bubbleItem.views.add(new BubbleData(null, response, true));
            TextKeyListener.clear(sendMessageEditText.getText());
            // The scroll is posted so it runs after the new bubble has been laid out.
            scrollView.post(new ScrollViewBottomRunnable(this, scrollView));
        }
    }

    /**
     * Fades and shrinks the window without the bubble collapse that hideChatWindow performs. With
     * an anchor, the pivot moves there so the window shrinks toward that point. Cancelling first
     * stops an opening animation, and setStartDelay(0) clears any delay left on the view's reused
     * animator.
     */
    public void hideBubble(AnchorPoint anchor) {

        final View chatWindow = this.chatWindow;
        if (chatWindow != null) {
            BubbleChatManager.currentChat = null;
            if (anchor != null) {
                chatWindow.setPivotX(anchor.x);
                chatWindow.setPivotY(anchor.y);

                chatWindow.animate().cancel();
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(0L).setListener(new HideViewAfterFadeListener(this, chatWindow)).withLayer();
            } else {
                chatWindow.animate().cancel();
                chatWindow.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(0L).setListener(new HideViewAfterFadeListenerB(this, chatWindow)).withLayer();

            }
        }
    }

    /**
     * Runs BubbleToFrontTask for the item. onMessageReceived calls this right after markChatRead
     * when an active chat gets a message.
     */
    public void bringBubbleToFront(BubbleItem bubbleItem) {
        new BubbleToFrontTask(this, bubbleItem).start();
    }

    /**
     * Builds the full-screen chat for a bubble: theme, header, call buttons, history from the
     * caches, reply input, menu, dark-mode toggle and emoji panel. The window is then added while
     * still transparent and at zero scale. A null replyAction hides the input, and a null
     * pendingIntent hides the menu's open entry.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showFullChat(final BubbleItem bubbleItem, final PendingIntent pendingIntent, final androidx.core.app.NotificationCompat.Action replyAction) {
        // null marks full-screen mode for every later layout, hide and rotation path.
        BubbleChatManager.onRightSide = null;

        darkMode = this.sharedPrefs.getBoolean("whatsbubbledarkmode", false);
        if (darkMode) {
            // The theme is set on appContext before inflation, so themed attributes in the layout
            // resolve to the dark or light style.
            appContext.setTheme(R.style.BubbleChatDarkMode);
        } else {
            appContext.setTheme(R.style.AppTheme);
        }

        // Inflate the view and create a layout parameters object for the
        // window
        this.chatWindow = (CustomWindow) this.inflater.inflate(R.layout.window_fullscreen_chat, null);

        final LinearLayout ll_chatDetail = (LinearLayout) chatWindow.findViewById(R.id.ll_chatDetail);
        // 0 keeps the header color defined in the layout.
        if (chatBackgroundColor != 0) {
            ll_chatDetail.setBackgroundColor(chatBackgroundColor);
        }

        ((ImageView) this.chatWindow.findViewById(R.id.iv_contact_dp)).setImageBitmap(bubbleItem.avatar);

        final ScrollView chatScrollView = (ScrollView) this.chatWindow.findViewById(R.id.messagesScrollView);
        final LinearLayout chatLinearLayout = (LinearLayout) this.chatWindow.findViewById(R.id.messagesLinearLayout);

        // rootView feeds getKeyboardHeight's geometric fallback, and messageInput is the target of
        // every emoji and keyboard call.
        rootView = (LinearLayout) this.chatWindow.findViewById(R.id.root_view);
        emojiIcon =
                (ImageView) this.chatWindow.findViewById(R.id.emoji_icon);
        messageInput =
                (EmojiEditText) this.chatWindow.findViewById(R.id.sendMessageEditText);
        // A back key-down while the input holds the IME runs the back handler, then the input
        // drops focus. Exceptions from the handler are swallowed.
        final FullChatInputBackListener callback = new FullChatInputBackListener(this);
        ((ChatEmojiEditText) messageInput).setKeyBoardKeyPreIMEListener(new ChatEmojiEditText.KeyPreImeListener() {
            @Override
            public void onKeyPreIme(int keyCode, KeyEvent event) {
                try {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (callback.host != null)) {
                        callback.onBackPressed();
                        messageInput.clearFocus();
                    }
                } catch (Exception e) {
                }
            }
        });
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped before toggling. A hidden panel is about to show, so the
                // keyboard icon appears; a showing panel is about to close, so the smiley returns.
                if (!keyboardPopup.isShowing()) {
                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard_hide_black_24dp);
                    }

                } else {
                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_dark_smiley);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_tag_faces_black_24dp);
                    }

                }
                togglePopup();

            }
        });
        final ImageView bgImageView = (ImageView) this.chatWindow.findViewById(R.id.wp_background_image);

        // Uses the static background when one was loaded or set, and the bundled default
        // otherwise.
        if (BubbleChatManager.backgroundBitmap != null) {
            bgImageView.setImageBitmap(BubbleChatManager.backgroundBitmap);
        } else {
            bgImageView.setImageResource(R.drawable.default_bubble_bg);
        }

        // Starts transparent and collapsed around the pivot chosen below. The dark-mode toggle
        // path animates it to full size.
        this.chatWindow.setAlpha(0.0f);
        this.chatWindow.setScaleX(0.0f);
        this.chatWindow.setScaleY(0.0f);
        if (bubbleItem.contactName.equals("11223344555544332211")) {

            ((TextView) chatWindow.findViewById(R.id.chatTitle)).setText("Jordan");
        } else {
            ((TextView) chatWindow.findViewById(R.id.chatTitle)).setText(bubbleItem.contactName);
        }

        ArrayList<ChatMessage> chatHistory = new ArrayList<>();
        // Group membership picks the history map, the sender parsing and the call-button
        // behaviour.
        boolean groupChatsBool = groupTitles.contains(bubbleItem.contactName);

        voiceCallIcon =
                (ImageView) this.chatWindow.findViewById(R.id.wp_voice_call);


        videoCallIcon =
                (ImageView) this.chatWindow.findViewById(R.id.wp_video_call);
        if (!groupChatsBool) {
            voiceCallIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent wpCallIntent = new Intent();
                        wpCallIntent.setAction(Intent.ACTION_VIEW);

                        // 0 means no matching contact row or no permission, and nothing is
                        // launched. On a match the window hides before the call screen starts.
                        int contactId = getVoipContactId(bubbleItem.contactName, appContext, voiceCallIcon);
                        if (contactId != 0) {
                            wpCallIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + contactId), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
                            wpCallIntent.setPackage("com.whatsapp");
                            wpCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hideChatWindow();
                            appContext.startActivity(wpCallIntent);
                        }
                    } catch (SecurityException e) {
                        PopupWindow contactPopup = showPermissionPopup(voiceCallIcon);
                        setupPermissionPopup(contactPopup);
                    }

                }
            });

            videoCallIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent wpCallIntent = new Intent();
                        wpCallIntent.setAction(Intent.ACTION_VIEW);
                        int contactId = getVideoContactId(bubbleItem.contactName, appContext, videoCallIcon);
                        if (contactId != 0) {

                            wpCallIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + contactId), "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                            wpCallIntent.setPackage("com.whatsapp");
                            wpCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hideChatWindow();
                            appContext.startActivity(wpCallIntent);
                        }
                    } catch (SecurityException e) {
                        PopupWindow contactPopup = showPermissionPopup(videoCallIcon);
                        setupPermissionPopup(contactPopup);
                    }

                }
            });
        } else {
            // Group chats skip the contact lookup; both icons send the chat's pending intent.
            voiceCallIcon.setOnClickListener(new PendingIntentClickListener(this, pendingIntent));
            videoCallIcon.setOnClickListener(new PendingIntentClickListener(this, pendingIntent));
        }

        // The demo title shows one sample incoming message and a description line instead of
        // stored history.
        if (bubbleItem.contactName.equals("11223344555544332211")) {
            final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText("Hiii");
            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(System.currentTimeMillis()));
            ((TextView) messageView.findViewById(R.id.messageUserTextView)).setText("Jordan");
            ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.VISIBLE);
            ((TextView) chatWindow.findViewById(R.id.chatDescription)).setText("Demo Bubble");

            if (darkMode) {
                messageView.setBackgroundResource(R.drawable.wp_message_background_dark);
            } else {
                messageView.setBackgroundResource(R.drawable.p_message_background);
            }

            messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

            messageLayoutParams.topMargin = 5;
            messageLayoutParams.leftMargin = 10;
            chatLinearLayout.addView(messageView, messageLayoutParams);
        } else {

            if (groupChatsBool) {
                ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.VISIBLE);
                chatHistory =
                        BubbleChatManager.groupChats.get(bubbleItem.contactName);

            } else {
                ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.GONE);
                chatHistory =
                        BubbleChatManager.individualChats.get(bubbleItem.contactName);
            }
            // Previous group sender. It starts as a placeholder no sender is expected to equal, so
            // the first group message shows its sender label.
            String lastString = "asdfawefjasd fjask jfasj kdfjkjas fjks";
            String messageTime = null;
            // Time of the last date header. The start value is far below current epoch
            // milliseconds, so the first timed message gets a header. After that, a header appears
            // only when a message is more than a day after the last header, not the last message.
            // Example: with a header at T and messages at T+20 h and T+30 h, only the second
            // message gets a header.
            Long previousTimeStamp = 999999998L;
            if (chatHistory != null) {

                for (ChatMessage chatMessage : chatHistory) {
                    // Reset for each message, so an entry without "~" shows no time and adds no
                    // header.
                    messageTime = null;
                    final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
                    LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Type 1 is the user's own message, aligned to the end. Text after the first
                    // "~" is its send time in milliseconds, formatted as h:mm a.
                    if (chatMessage.getType() == 1) {
                        String messageText = chatMessage.getText();
                        if (messageText != null && messageText.contains("~")) {
                            messageTime = messageText.substring(messageText.indexOf("~") + 1);
                            messageText = messageText.substring(0, messageText.indexOf("~"));
                        }

                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(messageText);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }

                        messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
                        ((RelativeLayout) messageView.findViewById(R.id.relativeLayoutMessage)).setGravity(Gravity.END);
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_user_message_background_dark);
                        } else {
                            messageView.setBackgroundResource(R.drawable.wp_user_message_background);
                        }

                        messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                        if (darkMode) {
                            messageView.getBackground().setColorFilter(Color.parseColor("#054640"), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else if (!groupChatsBool && chatMessage.getType() == 0) {

                        // Incoming one-to-one message: start-aligned with no sender label, time
                        // taken from the "~" suffix as above.
                        String messageText = chatMessage.getText();
                        if (messageText != null && messageText.contains("~")) {
                            messageTime = messageText.substring(messageText.indexOf("~") + 1);
                            messageText = messageText.substring(0, messageText.indexOf("~"));
                        }

                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(messageText);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }
                        messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);

                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_message_background_dark);
                        } else {
                            messageView.setBackgroundResource(R.drawable.p_message_background);
                        }

                        messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                        if (darkMode) {
                            messageView.getBackground().setColorFilter(Color.parseColor("#232D36"), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else if (groupChatsBool && chatMessage.getType() == 0) {

                        // A group entry has the form "sender`message~time". It is split at the
                        // first backtick, then the message is split at the first "~". Example:
                        // "Ann`hello~5000" gives sender "Ann", text "hello" and time 5000.
                        String messageText = chatMessage.getText();

                        // Group messages are stored as "sender`message~time"
                        int spkIndx = messageText.indexOf("`");
                        String sender = messageText.substring(0, spkIndx).trim();
                        String message = messageText.substring(spkIndx + 1).trim();

                        if (message.contains("~")) {
                            messageTime = message.substring(message.indexOf("~") + 1);
                            message = message.substring(0, message.indexOf("~"));
                        }


                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(message);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }

                        // In a run from one sender, only the first message shows the name. A new
                        // sender gets its name drawn in the color saved by saveUserColor.
                        if (lastString.equals(sender)) {

                            ((TextView) messageView.findViewById(R.id.messageUserTextView)).setVisibility(View.GONE);
                            messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);

                            messageLayoutParams.topMargin = 5;
                            messageLayoutParams.leftMargin = 10;
                        } else {

                            TextView username = (TextView) messageView.findViewById(R.id.messageUserTextView);
                            username.setText(sender);
                            username.setTextColor(getUserColor(bubbleItem.contactName, sender));


                            messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);

                            messageLayoutParams.topMargin = 5;
                            messageLayoutParams.leftMargin = 10;
                        }


                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_first_message_background_dark);
                        } else {

                            messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        }

                        lastString = sender;


                    }

                    // Insert a date header when more than a day has passed
                    if (messageTime != null && Long.parseLong(messageTime) - previousTimeStamp > 24 * 60 * 60 * 1000L) {
                        // The header holds the day as dd-MM-yy and becomes the new reference point
                        // for the one-day gap.
                        LinearLayout dateLayoutView = (LinearLayout) inflater.inflate(R.layout.show_date_bubble_chat_layout, null);
                        ((TextView) dateLayoutView.findViewById(R.id.date_bubble_chat))
                                .setText(new SimpleDateFormat("dd-MM-yy").format(new Date(Long.parseLong(messageTime))));
                        chatLinearLayout.addView(dateLayoutView);

                        previousTimeStamp = Long.parseLong(messageTime);

                    }


                    // The header, if any, was added first, so it sits directly above the message
                    // it dates.
                    chatLinearLayout.addView(messageView, messageLayoutParams);
                }
            }
        }

        // Without a reply action the input row is hidden, the list gets a 10 dp bottom margin, and
        // the window itself takes focus so its back handler receives key events.
        if (replyAction == null) {
            this.chatWindow.findViewById(R.id.sendMessageLinearLayout).setVisibility(View.GONE);

            LinearLayout.LayoutParams chatScrollViewLayoutParams = (LinearLayout.LayoutParams) chatScrollView.getLayoutParams();
            chatScrollViewLayoutParams.bottomMargin = dpToPx(10);

            this.chatWindow.setFocusable(true);
            this.chatWindow.setFocusableInTouchMode(true);
            this.chatWindow.requestFocus();
            this.chatWindow.setAction(new FullChatBackListener(this));
        } else {

            // With a reply action, focusing the input runs onInputFocused to fit the window to the
            // keyboard. The Enter-key handler and the send button get the same scroll view, list,
            // action and item.
            messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focused) {
                    Log.i(TAG, "onFocusChange: " + focused);
                    if (focused) {
                        onInputFocused();
                    }
                }
            });

            messageInput.setOnKeyListener(new SendEnterKeyListener(this, chatScrollView, chatLinearLayout, messageInput, replyAction, bubbleItem));

            this.sendImageButton = (ImageView) this.chatWindow.findViewById(R.id.sendMessageImageButton);
            this.sendImageButton.setOnClickListener(new SendButtonClickListener(this, chatScrollView, chatLinearLayout, messageInput, replyAction, bubbleItem));
        }

        ImageButton menu_dots_bubble = (ImageButton) this.chatWindow.findViewById(R.id.menu_dots_bubble);

        menu_dots_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebuilt on each tap and stored in menuPopup so openIntent and the
                // entries below can dismiss it.
                menuPopup = showMenuPopup(menu_dots_bubble);

                View mContentView = menuPopup.getContentView();
                TextView openchat =
                        (TextView) mContentView.findViewById(R.id.openchat);

                openchat.setOnClickListener(new PendingIntentClickListener(BubbleChatManager.this, pendingIntent));
                // With no pending intent, the open-chat entry is hidden.
                if (pendingIntent == null) {
                    openchat.setVisibility(View.GONE);
                } else {
                    openchat.setOnClickListener(new PendingIntentClickListener(BubbleChatManager.this, pendingIntent));
                }
                TextView removeAdsMenu =
                        (TextView) mContentView.findViewById(R.id.menu_removeads);
                // Each entry hides the chat, starts its activity in a new task, then closes the
                // menu. Remove-ads goes to MainActivity with action "removeAds", the background
                // entry goes to MenuActivity with "changeBg", and more options goes to
                // MenuActivity plainly.
                removeAdsMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.setAction("removeAds");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });

                TextView changebg =
                        (TextView) mContentView.findViewById(R.id.menu_changebg);
                changebg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MenuActivity.class);
                        intent.setAction("changeBg");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });

                TextView moreoptions =
                        (TextView) mContentView.findViewById(R.id.menu_more_options);
                moreoptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MenuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });


            }
        });

        // The portrait pivot sits under the bubble row, at 10 dp plus half a bubble from the left
        // and on the top edge. The landscape pivot is on the left edge, level with the bubble's
        // centre.
        if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
            this.chatWindow.setPivotX(dpToPx(10) + BubbleChatManager.bubbleSizePx / 2);
            this.chatWindow.setPivotY(0.0f);
        } else {
            this.chatWindow.setPivotX(0.0f);
            this.chatWindow.setPivotY((dpToPx(10) + BubbleChatManager.bubbleSizePx / 2));
        }
        final WindowManager.LayoutParams windowParams = createLayoutParams();
        // Replaces the base flags. Without NOT_FOCUSABLE the input can take the keyboard,
        // NOT_TOUCH_MODAL passes touches outside the window to what lies behind, and
        // LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;


        // In portrait the window starts below the status bar and bubble row and overhangs 5 dp on
        // each side. Example at density 2 with a 130 px bubble, a 48 px status bar and a 1080×2160
        // screen: x −10, y 194, width 1100, height 1978.
        if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
            windowParams.x = dpToPx(-5);
            windowParams.y = BubbleChatManager.statusBarHeight + BubbleChatManager.bubbleSizePx + dpToPx(8);

            windowParams.width = BubbleChatManager.screenWidth + dpToPx(10);
            windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight - BubbleChatManager.bubbleSizePx - dpToPx(2);
        } else {
            // In landscape the window spans from just under the status bar to 10 dp past the
            // bottom, and its width is the screen width minus the bubble minus 12 dp.
            windowParams.x = dpToPx(-5);
            windowParams.y = BubbleChatManager.statusBarHeight - dpToPx(4);

            windowParams.width = BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx - dpToPx(12);
            windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight +
                    dpToPx(10);
        }
        // The layout listener tracks keyboard height for this window's emoji panel on every layout
        // pass.
        chatWindow.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        windowHelper.addLayout(this.chatWindow, windowParams);
        // The scroll is posted so it runs once the history has been laid out.
        this.chatWindow.post(new ScrollViewBottomRunnable(this, chatScrollView));

        final ImageView darkModeToggle = (ImageView) this.chatWindow.findViewById(R.id.bubble_dark_mode);
        final LinearLayout bubbleChatDetail = (LinearLayout) this.chatWindow.findViewById(R.id.ll_chatDetail);
        if (darkMode) {
            bubbleChatDetail.setBackgroundColor(Color.parseColor("#232D36"));
            darkModeToggle.setImageResource(R.drawable.ic_moon_light);
        } else {
            bubbleChatDetail.setBackgroundColor(Color.parseColor("#043b35"));
            darkModeToggle.setImageResource(R.drawable.ic_moon);
        }
        // Writes the inverted setting, removes this window and rebuilds it. showFullChat reads the
        // new value and replaces chatWindow, so the animation below targets the new window and
        // shows it at full size right away.
        darkModeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPrefs.edit().putBoolean("whatsbubbledarkmode", !darkMode).apply();
                windowHelper.removeLayout(BubbleChatManager.this.chatWindow);
                showFullChat(bubbleItem, pendingIntent, replyAction);
                restoring = true;
                chatWindow.animate().cancel();
                chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).withLayer();

            }
        });
        // The recent-emoji store is created for each window and persisted by dismissKeyboardPopup.
        recentEmojis = new com.vanniktech.emoji.RecentEmojiManager(appContext);
        final com.vanniktech.emoji.EmojiView emojiGridView =

                new com.vanniktech.emoji.EmojiView(appContext, emojiClickListener, null, com.vanniktech.emoji.EmojiPopup.Builder.fromRootView(messageInput).setRecentEmoji(recentEmojis));

        // Backspace in the grid sends a synthetic DEL key-down to the input, so it deletes exactly
        // as the soft keyboard does.
        emojiGridView.setOnEmojiBackspaceClickListener(new com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(final View v) {
                final KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                messageInput.dispatchKeyEvent(event);
            }
        });
        // A focusable popup with the emoji grid filling the screen width. resizePopup later sets
        // its height to the keyboard's.
        keyboardPopup = new PopupWindow(emojiGridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyboardPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            keyboardPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        keyboardPopup.setElevation(6f);
        // INPUT_METHOD_NOT_NEEDED lets the panel sit over the keyboard area without interacting
        // with the IME.
        keyboardPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Any dismissal, including an outside tap, runs the same cleanup. Calling dismiss again
        // from here does nothing to the already-dismissed popup, so only the restore steps take
        // effect.
        keyboardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (keyboardPopup.isShowing()) {

                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard_hide_black_24dp);
                    }
                } else {
                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_dark_smiley);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_tag_faces_black_24dp);
                    }

                }
                dismissKeyboardPopup();

            }
        });

        restoring = false;
    }

    /**
     * Builds a side panel next to the bubble at (x, y), showing only the BubbleData messages held
     * on the item, not stored history. onRightSide becomes true when x is past the screen's
     * middle, for example x 700 on a 1080 px screen. The panel is measured, added, then placed
     * vertically by scheduleLayout.
     */
    public void showLateralChat(final BubbleItem bubbleItem, final PendingIntent pendingIntent, final androidx.core.app.NotificationCompat.Action replyAction, int x, int y) {

        BubbleChatManager.onRightSide = x > BubbleChatManager.screenWidth / 2;

        chatWindow = (CustomWindow) inflater.inflate(R.layout.window_lateral_chat, null);
        // The panel background takes the chat color through MULTIPLY.
        chatWindow.getBackground().setColorFilter(chatBackgroundColor, PorterDuff.Mode.MULTIPLY);
        chatWindow.setAlpha(0f);
        chatWindow.setScaleX(0f);
        chatWindow.setScaleY(0f);

        ((TextView) chatWindow.findViewById(R.id.chatTitle)).setText(bubbleItem.contactName);
        final ScrollView scrollView = (ScrollView) chatWindow.findViewById(R.id.messagesScrollView);
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        final LinearLayout messagesLinearLayout = (LinearLayout) chatWindow.findViewById(R.id.messagesLinearLayout);

        // Each message's styling depends on the message before it in bubbleItem.views.
        for (final BubbleData bubbleData : (ArrayList<BubbleData>) bubbleItem.views) {

            final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
            ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(bubbleData.text.contains("~") ? bubbleData.text.substring(0, bubbleData.text.indexOf("~")) : bubbleData.text);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The position is found with indexOf, so index 0 always counts as the start of a run.
            int thisIndex = bubbleItem.views.indexOf(bubbleData);

            // A user message is a continuation when the previous message was also the user's. On
            // the right-side panel it stays at the start edge; on the left it aligns to the end.
            if (bubbleData.isUser) {

                messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
                if ((thisIndex != 0) && ((BubbleData) bubbleItem.views.get(thisIndex - 1)).isUser) {

                    messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);
                    if (onRightSide) {
                        messageView.setBackgroundResource(R.drawable.wp_user_message_background);

                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                    } else {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        messageView.setBackgroundResource(R.drawable.wp_user_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                    }

                } else {
                    messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);
                    if (onRightSide) {
                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                    } else {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        messageView.setBackgroundResource(R.drawable.wp_user_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                    }
                }
            } else if (bubbleData.sender == null) {

                // An incoming message without a sender (one-to-one) is a continuation after any
                // non-user message. Incoming messages align to the end on the right side and to
                // the start on the left, on the same side as the bubble.
                messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
                if ((thisIndex != 0) && (!((BubbleData) bubbleItem.views.get(thisIndex - 1)).isUser)) {
                    messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);
                    if (onRightSide) {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        messageView.setBackgroundResource(R.drawable.p_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                    } else {
                        messageView.setBackgroundResource(R.drawable.p_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                    }

                } else {
                    messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);
                    if (onRightSide) {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                    } else {
                        messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;

                    }

                }

            } else {

                // Group sender: the message is a continuation when the previous message was
                // incoming and had either no sender or the same sender. Otherwise the sender label
                // is shown in that member's saved color.
                if ((thisIndex != 0) && (!((BubbleData) bubbleItem.views.get(thisIndex - 1)).isUser) && (((BubbleData) bubbleItem.views.get(thisIndex - 1)).sender == null || ((BubbleData) bubbleItem.views.get(thisIndex - 1)).sender.equals(bubbleData.sender))) {
                    messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
                    messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);
                    if (onRightSide) {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;
                        messageView.setBackgroundResource(R.drawable.p_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                    } else {
                        messageView.setBackgroundResource(R.drawable.p_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;

                    }
                } else {
                    final TextView userTextView = (TextView) messageView.findViewById(R.id.messageUserTextView);
                    userTextView.setText(bubbleData.sender);
                    userTextView.setTextColor(this.getUserColor(bubbleItem.contactName, bubbleData.sender));

                    messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);
                    if (onRightSide) {
                        ((LinearLayout.LayoutParams) messageView.findViewById(R.id.messageMessageTextView).getLayoutParams()).gravity = Gravity.END;
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                    } else {
                        messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;

                    }
                }
            }

            messagesLinearLayout.addView(messageView, messageLayoutParams);
        }
        // Without a reply action the input is hidden and the panel takes focus for its back
        // handler. With one, a tap on the input, the Enter key and the send button are wired.
        if (replyAction == null) {
            chatWindow.findViewById(R.id.sendMessageLinearLayout).setVisibility(View.GONE);

            ((LinearLayout.LayoutParams) scrollView.getLayoutParams()).bottomMargin = dpToPx(10);

            chatWindow.setFocusable(true);
            chatWindow.setFocusableInTouchMode(true);
            chatWindow.requestFocus();
            chatWindow.setAction(new LateralChatBackListener(this));
        } else {
            final EmojiEditText editText =
                    (EmojiEditText) chatWindow.findViewById(R.id.sendMessageEditText);

            editText.setOnClickListener(new InputClickListener(this));

            editText.setOnKeyListener(new SendEnterKeyListener(this, scrollView, messagesLinearLayout, editText, replyAction, bubbleItem));

            this.sendImageButton = (ImageView) chatWindow.findViewById(R.id.sendMessageImageButton);
            this.sendImageButton.setOnClickListener(new SendButtonClickHandler(this, scrollView, messagesLinearLayout, editText, replyAction, bubbleItem));
        }

        // The open-chat button appears only when there is a pending intent to send.
        if (pendingIntent == null) {
            chatWindow.findViewById(R.id.openChatButton).setVisibility(View.GONE);
        } else {
            ((ImageButton) chatWindow.findViewById(R.id.openChatButton)).setOnClickListener(new PendingIntentClickHandler(this, pendingIntent));
        }

        // Measured before being added, so the pivot can be set at half the panel height.
        chatWindow.measure(BubbleChatManager.screenWidth, BubbleChatManager.screenHeight);
        if (BubbleChatManager.onRightSide) {
            // The right-side pivot is at the panel's right edge, the one next to the bubble, so
            // the panel grows out from it.
            this.chatWindow.setPivotX(Math.min(BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx + dpToPx(6), dpToPx(400)));
        } else {
            this.chatWindow.setPivotX(0.0f);
        }
        this.chatWindow.setPivotY(chatWindow.getMeasuredHeight() / 2);

        final WindowManager.LayoutParams windowParams = createLayoutParams();
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.gravity = Gravity.TOP | Gravity.START;
        // Width is capped at 400 dp and leaves room for the bubble: min(screen − bubble + 6 dp,
        // 400 dp). At density 2 with a 1080 px screen and a 130 px bubble this is min(962, 800) =
        // 800, so x is 162 on the right side and 118 on the left.
        windowParams.width = Math.min(BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx + dpToPx(6), dpToPx(400));
        if (BubbleChatManager.onRightSide) {
            windowParams.x = BubbleChatManager.screenWidth - windowParams.width - BubbleChatManager.bubbleSizePx + dpToPx(6);
        } else {
            windowParams.x = BubbleChatManager.bubbleSizePx - dpToPx(6);
        }

        windowHelper.addLayout(chatWindow, windowParams);

        // Vertical placement is deferred to scheduleLayout with the bubble's y, and the scroll is
        // delayed by 100 ms.
        this.scheduleLayout(windowParams, y, false);
        this.chatWindow.postDelayed(new ScrollViewFullRunnable(this, scrollView), 100L);
    }

    /**
     * Hands bubble drawing to BubbleImageTask along with the avatar, position, open intent and
     * reply action.
     */
    public void createChatBubble(BubbleItem bubbleItem, Bitmap bitmap, PendingIntent openAppIntent, androidx.core.app.NotificationCompat.Action replyAction, int position) {
        new BubbleImageTask(this, bitmap, bubbleItem, position, openAppIntent, replyAction).start();
    }

    /**
     * Only the chat that is currently open receives live message updates.
     */
    public void notifyChatUpdated(BubbleItem bubbleItem, BubbleData bubbleData) {
        if ((BubbleChatManager.currentChat != null) && BubbleChatManager.currentChat.equals(bubbleItem)) {
            new ChatUpdateTask(this, bubbleData, bubbleItem).start();
        }
    }

    // Show a popup message preview
    public void showMessagePreview(BubbleItem bubbleItem, BubbleData bubbleData, int side) {
        // A preview is shown only when previews are enabled and no chat window is open.
        if (BubbleChatManager.showMessagePreviews && (BubbleChatManager.currentChat == null)) {
            new BubblePreviewTask(this, bubbleData, bubbleItem, side).start();
        }
    }

    /**
     * Saves the avatar as a PNG named after the chat title in app files. If a file of that name
     * exists, it is decoded and rewritten only when the pixels differ; otherwise a new file is
     * written. A null bitmap does nothing, and write errors are ignored.
     */
    public void saveBitmapToFile(String title, Bitmap bitmap) {

        if (bitmap != null) {
            for (String fileName : appContext.fileList()) {
                if ((new File(appContext.getFilesDir(), fileName).isFile()) && (fileName.equals(title))) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    // sameAs compares dimensions, pixel config and pixels, so an identical avatar
                    // is not rewritten.
                    if (!(BitmapFactory.decodeFile(new File(appContext.getFilesDir(), fileName).toString(), options).sameAs(bitmap))) {
                        try {
                            pendingOutputStream = appContext.openFileOutput(title, Context.MODE_PRIVATE);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pendingOutputStream);
                        } catch (Exception e) {

                        }
                    }
                    return;
                }
            }
            try {
                pendingOutputStream = appContext.openFileOutput(title, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pendingOutputStream);
            } catch (Exception e) {

            }


        }

    }

    /**
     * Gives each group member a stable name color. The file usercolors_<title>/<user> holds one
     * int. A user already present returns early. A new user gets pickPaletteColor(number of
     * existing files), so the third member gets index 2. When the directory is missing it is
     * created and the user gets index 0.
     */
    public void saveUserColor(String title, String user) {
        if (user != null) {
            for (String fileName : appContext.fileList()) {
                File fileDirectory = new File(appContext.getFilesDir(), fileName);
                if (fileDirectory.isDirectory() && fileName.equals("usercolors_" + title)) {
                    File[] userColorsDir = fileDirectory.listFiles();
                    for (File userColorFile : userColorsDir) {
                        if (userColorFile.getName().equals(user)) {
                            return;
                        }

                    }
                    final File newUserColorFile = new File(fileDirectory, user);
                    if (!isInsideDir(fileDirectory, newUserColorFile)) {
                        return;
                    }
                    try {
                        DataOutputStream stream = new DataOutputStream(new FileOutputStream(newUserColorFile));
                        // The write happens only after isInsideDir confirms the user's file
                        // resolves inside the group directory.
                        stream.writeInt(pickPaletteColor(userColorsDir.length));
                        stream.flush();
                        return;
                    } catch (IOException e) {

                    }
                }
            }
            File userColorsDir = new File(appContext.getFilesDir(), "usercolors_" + title);
            final File newUserColorFile = new File(userColorsDir, user);
            // Both the group directory and the member file must resolve under their parents before
            // anything is created.
            if (!isInsideDir(appContext.getFilesDir(), userColorsDir) || !isInsideDir(userColorsDir, newUserColorFile)) {
                return;
            }
            userColorsDir.mkdir();
            try {
                DataOutputStream stream = new DataOutputStream(new FileOutputStream(newUserColorFile));
                stream.writeInt(pickPaletteColor(0));
                stream.flush();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Canonical-path prefix check with a trailing separator, so ".../usercolors_ab/x" is not
     * counted as inside ".../usercolors_a". It returns false when a path cannot be resolved.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Entry point for each incoming notification message. It optionally plays a sound and updates
     * the history cache for the title. It then looks for the title among active bubbles at the
     * position, then inactive ones, and otherwise creates a new bubble item. Each path ends by
     * showing a preview and recording the sender's color. A message equal to the bubble's last
     * one, with the same sender and text, is dropped as a repeat.
     */
    public void onMessageReceived(String title, String user, String text, Bitmap avatar, PendingIntent openAppIntent, androidx.core.app.NotificationCompat.Action replyAction, int position, boolean group) {

        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        profileBitmap = avatar;

        Iterator chats = ((ArrayList) BubbleChatManager.activeChats.get(position)).iterator();
        // The sound plays only when the default-preferences flag is on; each message creates a new
        // MediaPlayer.
        if (prefs.getBoolean("whatsbubblenablesound", false)) {
            MediaPlayer.create(MyApplication.getAppContext(), R.raw.punch).start();
        }

        // The demo title never touches the history caches.
        if (!title.equals("11223344555544332211")) {
            Log.i(TAG, "onMessageReceived: database get msg");
            if (groupChats.containsKey(title) || individualChats.containsKey(title)) {


                if (groupChats.containsKey(title)) {

                    // Group entries are stored as "user`text". The repeat check compares the part
                    // before "~" of the last cached entry with the new entry. Example: last
                    // "Ann`hi~5000" and a new "hi" from Ann give "Ann`hi" on both sides, so
                    // nothing is added. A last entry without "~" never matches, so the message is
                    // added.
                    String msg = user.concat("`" + text);
                    String lastMsg = groupChats.get(title).isEmpty() ? null : groupChats.get(title).get(groupChats.get(title).size() - 1).getText();
                    String lastIssuedAt = null;
                    if (lastMsg != null && lastMsg.contains("~")) {
                        lastIssuedAt = lastMsg.substring(0, lastMsg.indexOf("~"));
                    }

                    String msgIssuedAt = msg;
                    if (msg.contains("~")) {
                        msgIssuedAt = msg.substring(0, msg.indexOf("~"));
                    }
                    if (!(msgIssuedAt.equals(lastIssuedAt))) {
                        groupChats.get(title).add(new ChatMessage(title, msg, 0));
                    }


                } else if (individualChats.containsKey(title)) {
                    String lastMsg = individualChats.get(title).isEmpty() ? null : individualChats.get(title).get(individualChats.get(title).size() - 1).getText();

                    String lastIssuedAt = null;
                    if (lastMsg != null && lastMsg.contains("~")) {
                        lastIssuedAt = lastMsg.substring(0, lastMsg.indexOf("~"));
                    }

                    // Same repeat check for a one-to-one chat, using the raw text instead of
                    // "user`text".
                    String msgIssuedAt = text;
                    if (text.contains("~")) {
                        msgIssuedAt = text.substring(0, text.indexOf("~"));
                    }

                    if (!(msgIssuedAt.equals(lastIssuedAt))) {
                        individualChats.get(title).add(new ChatMessage(title, text, 0));
                    }


                }


            } else {
                // For an uncached title, the history is loaded from the database in the
                // background. This message is not added to the cache in this branch.
                new ChatHistoryLoader(title, group).execute();
            }

        }

        while (chats.hasNext()) {
            BubbleItem bubbleItem = (BubbleItem) chats.next();
            if (title.equals(bubbleItem.contactName)) {
                // Repeat check against the bubble's last message. A senderless last entry matches
                // only a null user with equal text.
                BubbleData lastBubbleData = (BubbleData) bubbleItem.views.get(bubbleItem.views.size() - 1);
                if (lastBubbleData.sender == null) {
                    if (user == null && lastBubbleData.text.equals(text)) {
                        return;
                    }
                } else if (lastBubbleData.sender.equals(user) && lastBubbleData.text.equals(text)) {
                    return;
                }
                // For an active bubble, the chat is marked, brought to front, appended to, and
                // forwarded to the open window if it is this chat. The preview carries the chat
                // title in the sender slot.
                markChatRead(bubbleItem);
                bringBubbleToFront(bubbleItem);
                BubbleData bubbleData = new BubbleData(user, text, false);
                bubbleItem.views.add(bubbleData);
                showMessagePreview(bubbleItem, new BubbleData(title, text, false), position);
                notifyChatUpdated(bubbleItem, bubbleData);
                saveUserColor(title, user);
                return;
            }
        }
        Iterator inactiveChats = ((ArrayList) BubbleChatManager.inactiveChats.get(position)).iterator();


        while (inactiveChats.hasNext()) {
            BubbleItem bubbleItem = (BubbleItem) inactiveChats.next();
            if (title.equals(bubbleItem.contactName)) {
                BubbleData lastBubbleData = (BubbleData) bubbleItem.views.get(bubbleItem.views.size() - 1);
                if (lastBubbleData.sender == null) {
                    if (user == null && lastBubbleData.text.equals(text)) {
                        return;
                    }
                } else if (lastBubbleData.sender.equals(user) && lastBubbleData.text.equals(text)) {
                    return;
                }

                // An inactive bubble's old views are replaced by this single message, and it moves
                // to the active list before its bubble is drawn again.
                bubbleItem.views.clear();
                BubbleData bubbleData = new BubbleData(user, text, false);
                bubbleItem.views.add(bubbleData);
                ((ArrayList) BubbleChatManager.inactiveChats.get(position)).remove(bubbleItem);
                ((ArrayList) BubbleChatManager.activeChats.get(position)).add(bubbleItem);
                this.createChatBubble(bubbleItem, avatar, openAppIntent, replyAction, position);
                this.showMessagePreview(bubbleItem, new BubbleData(title, text, false), position);
                saveBitmapToFile(title, avatar);
                saveUserColor(title, user);
                return;
            }
        }
        // An unknown title gets a new item with this message as its first view, and its avatar and
        // sender color are saved.
        BubbleData firstBubbleData = new BubbleData(user, text, false);
        BubbleItem bubbleItem = new BubbleItem(title, firstBubbleData, avatar);
        ((ArrayList) BubbleChatManager.activeChats.get(position)).add(bubbleItem);
        this.createChatBubble(bubbleItem, avatar, openAppIntent, replyAction, position);
        this.showMessagePreview(bubbleItem, new BubbleData(title, text, false), position);
        saveBitmapToFile(title, avatar);
        saveUserColor(title, user);

    }

    /**
     * Reads the color int saved for the user in usercolors_<title>. No file, or any failure, gives
     * 0xff00d4ff.
     */
    public int getUserColor(String title, String user) {
        try {

            for (String fileName : appContext.fileList()) {
                File fileDirectory = new File(appContext.getFilesDir(), fileName);

                if (fileDirectory.isDirectory() && fileName.equals("usercolors_" + title)) {
                    File[] userColorsDir = fileDirectory.listFiles();
                    for (File userColorFile : userColorsDir) {
                        if (userColorFile.getName().equals(user)) {
                            try {
                                DataInputStream stream = new DataInputStream(new FileInputStream(userColorFile));

                                return stream.readInt();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            }
        } catch (Exception e) {

        }
        return 0xff00d4ff;
    }

    /**
     * Finds a file named exactly after the title among app files, as written by saveBitmapToFile,
     * and returns it circle-cropped in a new ImageView. Returns null when there is no such file.
     */
    public ImageView loadSavedAvatar(String title) {
        for (String fileName : appContext.fileList()) {

            if (fileName.equals(title)) {
                Log.e(TAG, "loadSavedAvatar: imageview= " + title + fileName);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = makeCircular(BitmapFactory.decodeFile(new File(appContext.getFilesDir(), fileName).toString(), options));
                ImageView imageView = new ImageView(appContext);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        }
        return null;
    }

    /**
     * Finds the position list holding the item. For positions 0 and above BubbleDismissTask runs;
     * negative positions do nothing. The search stops at the first list containing the item.
     */
    public void markChatRead(BubbleItem bubbleItem) {
        for (Map.Entry entry : ((Set<Map.Entry>) activeChats.entrySet())) {
            if (!((ArrayList) entry.getValue()).contains(bubbleItem)) {
                continue;
            }
            if ((Integer) entry.getKey() >= 0) {
                new BubbleDismissTask(this, bubbleItem).start();
            }
            break;
        }
    }

    /**
     * Rebinds the existing full-screen window to another chat. It clears and redraws the messages,
     * sets every listener again, and shows or hides the input according to replyAction. Unlike
     * showFullChat it loads the background through Glide and keeps the window, its parameters and
     * the emoji popup. chatWindow must come from an earlier showFullChat.
     */
    public void refreshChatWindow(BubbleItem bubbleItem, PendingIntent pendingIntent, androidx.core.app.NotificationCompat.Action replyAction) {

        ((ImageView) this.chatWindow.findViewById(R.id.iv_contact_dp)).setImageBitmap(bubbleItem.avatar);

        final ImageView bgImageView = (ImageView) this.chatWindow.findViewById(R.id.wp_background_image);

        if (BubbleChatManager.backgroundBitmap != null) {
            Glide.with(appContext).load(BubbleChatManager.backgroundBitmap).into(bgImageView);

        } else {
            bgImageView.setImageResource(R.drawable.default_bubble_bg);
        }

        if (bubbleItem.contactName.equals("11223344555544332211")) {

            ((TextView) chatWindow.findViewById(R.id.chatTitle)).setText("Jordan");
        } else {
            ((TextView) chatWindow.findViewById(R.id.chatTitle)).setText(bubbleItem.contactName);
        }
        LinearLayout chatLinearLayout = (LinearLayout) this.chatWindow.findViewById(R.id.messagesLinearLayout);
        chatLinearLayout.removeAllViews();
        final LinearLayout ll_chatDetail = (LinearLayout) chatWindow.findViewById(R.id.ll_chatDetail);
        if (chatBackgroundColor != 0) {
            ll_chatDetail.setBackgroundColor(chatBackgroundColor);
        }


        rootView = (LinearLayout) this.chatWindow.findViewById(R.id.root_view);
        emojiIcon =
                (ImageView) this.chatWindow.findViewById(R.id.emoji_icon);
        messageInput =
                (EmojiEditText) this.chatWindow.findViewById(R.id.sendMessageEditText);
        boolean groupChatsBool = groupTitles.contains(bubbleItem.contactName);
        // Unlike showFullChat, the input drops focus after any pre-IME key, not only back.
        final FullChatInputBackListener callback = new FullChatInputBackListener(this);
        ((ChatEmojiEditText) messageInput).setKeyBoardKeyPreIMEListener(new ChatEmojiEditText.KeyPreImeListener() {
            @Override
            public void onKeyPreIme(int keyCode, KeyEvent event) {
                try {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (callback.host != null)) {
                        callback.onBackPressed();
                    }
                    messageInput.clearFocus();
                } catch (Exception e) {
                }
            }
        });
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keyboardPopup.isShowing()) {
                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_keyboard_hide_black_24dp);
                    }
                } else {
                    if (darkMode) {
                        emojiIcon.setImageResource(R.drawable.ic_dark_smiley);
                    } else {
                        emojiIcon.setImageResource(R.drawable.ic_tag_faces_black_24dp);
                    }

                }


                togglePopup();
            }
        });

        voiceCallIcon =
                (ImageView) this.chatWindow.findViewById(R.id.wp_voice_call);


        videoCallIcon =
                (ImageView) this.chatWindow.findViewById(R.id.wp_video_call);
        // One-to-one chats look up the contact row for the calls; groups send the pending intent,
        // as in showFullChat.
        if (!groupChatsBool) {
            voiceCallIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent wpCallIntent = new Intent();
                        wpCallIntent.setAction(Intent.ACTION_VIEW);

                        int contactId = getVoipContactId(bubbleItem.contactName, appContext, voiceCallIcon);

                        if (contactId != 0) {
                            wpCallIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + contactId), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
                            wpCallIntent.setPackage("com.whatsapp");
                            wpCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hideChatWindow();
                            appContext.startActivity(wpCallIntent);
                        }
                    } catch (SecurityException e) {
                        PopupWindow contactPopup = showPermissionPopup(voiceCallIcon);
                        setupPermissionPopup(contactPopup);
                    }

                }
            });

            videoCallIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent wpCallIntent = new Intent();
                        wpCallIntent.setAction(Intent.ACTION_VIEW);
                        int contactId = getVideoContactId(bubbleItem.contactName, appContext, videoCallIcon);
                        if (contactId != 0) {

                            wpCallIntent.setDataAndType(Uri.parse("content://com.android.contacts/data/" + contactId), "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                            wpCallIntent.setPackage("com.whatsapp");
                            wpCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hideChatWindow();
                            appContext.startActivity(wpCallIntent);
                        }
                    } catch (SecurityException e) {
                        PopupWindow contactPopup = showPermissionPopup(videoCallIcon);
                        setupPermissionPopup(contactPopup);
                    }

                }
            });
        } else {
            voiceCallIcon.setOnClickListener(new PendingIntentClickListener(this, pendingIntent));
            videoCallIcon.setOnClickListener(new PendingIntentClickListener(this, pendingIntent));
        }
        // Same history rendering as showFullChat: end-aligned type 1 user messages, type 0
        // incoming messages, group entries split into sender and text, and date headers after gaps
        // of more than a day.
        if (!bubbleItem.contactName.equals("11223344555544332211")) {

            ArrayList<ChatMessage> chatHistory = new ArrayList<>();

            Log.i(TAG, "refreshChatWindow: isgroupchat = " + groupChatsBool + groupTitles);
            if (groupChatsBool) {
                ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.VISIBLE);
                chatHistory =
                        BubbleChatManager.groupChats.get(bubbleItem.contactName);
            } else {
                ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.GONE);
                chatHistory =
                        BubbleChatManager.individualChats.get(bubbleItem.contactName);
            }

            String lastString = "asdfawefjasd fjask jfasj kdfjkjas fjks";

            String messageTime = null;
            Long previousTimeStamp = 999999998L;
            if (chatHistory != null) {

                for (ChatMessage chatMessage : chatHistory) {
                    messageTime = null;
                    final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
                    LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (chatMessage.getType() == 1) {
                        String messageText = chatMessage.getText();
                        if (messageText != null && messageText.contains("~")) {
                            messageTime = messageText.substring(messageText.indexOf("~") + 1);
                            messageText = messageText.substring(0, messageText.indexOf("~"));
                        }

                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(messageText);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }

                        messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);
                        ((RelativeLayout) messageView.findViewById(R.id.relativeLayoutMessage)).setGravity(Gravity.END);
                        messageView.findViewById(R.id.messageMessageTextView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                        messageLayoutParams.gravity = Gravity.END;

                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_user_message_background_dark);
                        } else {
                            messageView.setBackgroundResource(R.drawable.wp_user_message_background);
                        }

                        messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.rightMargin = 10;
                        if (darkMode) {
                            messageView.getBackground().setColorFilter(Color.parseColor("#054640"), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else if (!groupChatsBool && chatMessage.getType() == 0) {

                        String messageText = chatMessage.getText();
                        if (messageText != null && messageText.contains("~")) {
                            messageTime = messageText.substring(messageText.indexOf("~") + 1);
                            messageText = messageText.substring(0, messageText.indexOf("~"));
                        }

                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(messageText);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }
                        messageView.findViewById(R.id.messageUserTextView).setVisibility(View.GONE);

                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_message_background_dark);
                        } else {
                            messageView.setBackgroundResource(R.drawable.p_message_background);
                        }

                        messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

                        messageLayoutParams.topMargin = 5;
                        messageLayoutParams.leftMargin = 10;
                        if (darkMode) {
                            messageView.getBackground().setColorFilter(Color.parseColor("#232D36"), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else if (groupChatsBool && chatMessage.getType() == 0) {

                        String messageText = chatMessage.getText();

                        // Group messages are stored as "sender`message~time"
                        int spkIndx = messageText.indexOf("`");
                        String sender = messageText.substring(0, spkIndx).trim();
                        String message = messageText.substring(spkIndx + 1).trim();

                        if (message.contains("~")) {
                            messageTime = message.substring(message.indexOf("~") + 1);
                            message = message.substring(0, message.indexOf("~"));
                        }


                        ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText(message);
                        if (messageTime == null) {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setVisibility(View.GONE);
                        } else {
                            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(new Date(Long.parseLong(messageTime))));
                        }

                        if (lastString.equals(sender)) {

                            ((TextView) messageView.findViewById(R.id.messageUserTextView)).setVisibility(View.GONE);
                            messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);

                            messageLayoutParams.topMargin = 5;
                            messageLayoutParams.leftMargin = 10;
                        } else {

                            TextView username = (TextView) messageView.findViewById(R.id.messageUserTextView);
                            username.setText(sender);
                            username.setTextColor(getUserColor(bubbleItem.contactName, sender));


                            messageLayoutParams.setMargins(0, dpToPx(4), 0, 0);

                            messageLayoutParams.topMargin = 5;
                            messageLayoutParams.leftMargin = 10;
                        }


                        if (darkMode) {
                            messageView.setBackgroundResource(R.drawable.wp_first_message_background_dark);
                        } else {

                            messageView.setBackgroundResource(R.drawable.wp_first_message_background);
                        }

                        lastString = sender;


                    }

                    // Insert a date header when more than a day has passed
                    if (messageTime != null && Long.parseLong(messageTime) - previousTimeStamp > 24 * 60 * 60 * 1000L) {
                        LinearLayout dateLayoutView = (LinearLayout) inflater.inflate(R.layout.show_date_bubble_chat_layout, null);
                        ((TextView) dateLayoutView.findViewById(R.id.date_bubble_chat))
                                .setText(new SimpleDateFormat("dd-MM-yy").format(new Date(Long.parseLong(messageTime))));
                        chatLinearLayout.addView(dateLayoutView);

                        previousTimeStamp = Long.parseLong(messageTime);

                    }


                    chatLinearLayout.addView(messageView, messageLayoutParams);
                }
            }
        } else {

            final LinearLayout messageView = (LinearLayout) inflater.inflate(R.layout.wp_message, null);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) messageView.findViewById(R.id.messageMessageTextView)).setText("Hiii");
            ((TextView) messageView.findViewById(R.id.messageTimeTextView)).setText(new SimpleDateFormat("h:mm a").format(System.currentTimeMillis()));
            ((TextView) messageView.findViewById(R.id.messageUserTextView)).setText("Jordan");
            ((TextView) chatWindow.findViewById(R.id.chatDescription)).setVisibility(View.VISIBLE);
            ((TextView) chatWindow.findViewById(R.id.chatDescription)).setText("Demo Bubble");

            if (darkMode) {
                messageView.setBackgroundResource(R.drawable.wp_message_background_dark);
            } else {
                messageView.setBackgroundResource(R.drawable.p_message_background);
            }

            messageLayoutParams.setMargins(0, dpToPx(-2), 0, 0);

            messageLayoutParams.topMargin = 5;
            messageLayoutParams.leftMargin = 10;
            chatLinearLayout.addView(messageView, messageLayoutParams);
        }

        final ScrollView chatScrollView = (ScrollView) this.chatWindow.findViewById(R.id.messagesScrollView);
        // The input row is visible exactly when a reply action exists; the input and send
        // listeners below are bound either way.
        this.chatWindow.findViewById(R.id.sendMessageLinearLayout).setVisibility(replyAction == null ? View.GONE : View.VISIBLE);

        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                Log.i(TAG, "onFocusChange: " + focused);
                if (focused) {
                    onInputFocused();
                }
            }
        });

        messageInput.setOnKeyListener(new SendEnterKeyListener(this, chatScrollView, chatLinearLayout, messageInput, replyAction, bubbleItem));

        this.sendImageButton = (ImageView) this.chatWindow.findViewById(R.id.sendMessageImageButton);
        sendImageButton.setOnClickListener(new SendButtonClickListener(this, chatScrollView, chatLinearLayout, messageInput, replyAction, bubbleItem));


        ImageButton menu_dots_bubble = (ImageButton) this.chatWindow.findViewById(R.id.menu_dots_bubble);

        menu_dots_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup = showMenuPopup(menu_dots_bubble);

                View mContentView = menuPopup.getContentView();
                TextView openchat =
                        (TextView) mContentView.findViewById(R.id.openchat);
                openchat.setOnClickListener(new PendingIntentClickListener(BubbleChatManager.this, pendingIntent));

                if (pendingIntent == null) {
                    openchat.setVisibility(View.GONE);
                } else {
                    openchat.setOnClickListener(new PendingIntentClickListener(BubbleChatManager.this, pendingIntent));
                }
                TextView removeAds =
                        (TextView) mContentView.findViewById(R.id.menu_removeads);
                removeAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MainActivity.class);
                        intent.setAction("removeAds");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });

                TextView changeBg =
                        (TextView) mContentView.findViewById(R.id.menu_changebg);
                changeBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MenuActivity.class);
                        intent.setAction("changeBg");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });

                TextView moreoptions =
                        (TextView) mContentView.findViewById(R.id.menu_more_options);
                moreoptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatWindow();

                        Intent intent = new Intent(appContext, MenuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        menuPopup.dismiss();

                    }
                });
            }
        });

        final ImageView darkModeToggle = (ImageView) this.chatWindow.findViewById(R.id.bubble_dark_mode);
        final LinearLayout bubbleChatDetail = (LinearLayout) this.chatWindow.findViewById(R.id.ll_chatDetail);
        if (darkMode) {
            bubbleChatDetail.setBackgroundColor(Color.parseColor("#232D36"));
            darkModeToggle.setImageResource(R.drawable.ic_moon_light);
        } else {
            bubbleChatDetail.setBackgroundColor(Color.parseColor("#043b35"));
            darkModeToggle.setImageResource(R.drawable.ic_moon);
        }
        darkModeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPrefs.edit().putBoolean("whatsbubbledarkmode", !darkMode).apply();
                windowHelper.removeLayout(BubbleChatManager.this.chatWindow);
                showFullChat(bubbleItem, pendingIntent, replyAction);
                restoring = true;
                chatWindow.animate().cancel();
                chatWindow.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).withLayer();

            }
        });

        // Scrolls to the end once the redrawn list has been laid out.
        this.chatWindow.post(new ScrollViewEndRunnable(this, chatScrollView));


    }

    /**
     * Undoes the keyboard layout from onInputFocused. Full mode restores y and height from the
     * screen sizes. Lateral mode adds LAYOUT_IN_SCREEN back, wraps the height, re-aligns the panel
     * with the open chat's bubble and scrolls to the newest message after 100 ms. Lateral mode
     * needs currentChat to be non-null.
     */
    public void updateWindowLayout() {

        inputFocused = false;

        final WindowManager.LayoutParams windowParams = windowHelper.getLayoutParams(chatWindow);

        if (BubbleChatManager.onRightSide == null) {

            if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {

                windowParams.y = BubbleChatManager.statusBarHeight + BubbleChatManager.bubbleSizePx + dpToPx(8);
                windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight - BubbleChatManager.bubbleSizePx - dpToPx(2);
            } else {

                windowParams.y = BubbleChatManager.statusBarHeight - dpToPx(4);
                windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight + dpToPx(10);
            }
            Log.i(TAG, "updateWindowLayout: updateLayout called");
            windowHelper.updateLayout(chatWindow, windowParams);
        } else {

            // The flag is restored by addition to match the subtraction in onInputFocused, so the
            // two calls must alternate. Adding while the bit is already set would carry into the
            // next bit.
            windowParams.flags += WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            windowHelper.updateLayout(chatWindow, windowParams);
            // The style of currentChat selects the bubble whose y the panel aligns to.
            this.scheduleLayout(windowParams, windowHelper.getPosition(BubbleChatManager.currentChat.style).y, false);


            this.chatWindow.postDelayed(new ScrollToLatestMessageRunnable(this), 100);
        }
    }

    // Pick a palette color based on an index
    public int pickPaletteColor(int index) {
        // Cycles through 39 colors built from 13 hues, each used plain, brightened and darkened,
        // chosen by index % 39. Index 40 gives case 1, 0xffff0000. Case 13 brightens 0xff00e5e5 to
        // 0xff50ffff. The final return is reached only for negative indexes, where % yields a
        // negative value.
        switch (index % 39) {
            case 0:
                return 0xff00e5e5;
            case 1:
                return 0xffff0000;
            case 2:
                return brightenColor(0xff009500);
            case 3:
                return 0xffd500ff;
            case 4:
                return 0xff0000ff;
            case 5:
                return 0xffff7f00;
            case 6:
                return brightenColor(0xff959500);
            case 7:
                return 0xff00aaff;
            case 8:
                return 0xffff007f;
            case 9:
                return brightenColor(0xff4a9f00);
            case 10:
                return 0xffff00d4;
            case 11:
                return 0xff5500ff;
            case 12:
                return 0xff00ffaa;
            case 13:
                return brightenColor(0xff00e5e5);
            case 14:
                return darkenColor(0xffff0000);
            case 15:
                return 0xff009500;
            case 16:
                return darkenColor(0xffd500ff);
            case 17:
                return brightenColor(0xff0000ff);
            case 18:
                return darkenColor(0xffff7f00);
            case 19:
                return 0xff959500;
            case 20:
                return darkenColor(0xff00aaff);
            case 21:
                return brightenColor(0xffff007f);
            case 22:
                return 0xff4a9f00;
            case 23:
                return brightenColor(0xffff00d4);
            case 24:
                return darkenColor(0xff5500ff);
            case 25:
                return brightenColor(0xff00ffaa);
            case 26:
                return darkenColor(0xff00e5e5);
            case 27:
                return brightenColor(0xffff0000);
            case 28:
                return darkenColor(0xff009500);
            case 29:
                return brightenColor(0xffd500ff);
            case 30:
                return darkenColor(0xff0000ff);
            case 31:
                return brightenColor(0xffff7f00);
            case 32:
                return darkenColor(0xff959500);
            case 33:
                return brightenColor(0xff00aaff);
            case 34:
                return darkenColor(0xffff007f);
            case 35:
                return darkenColor(0xff4a9f00);
            case 36:
                return darkenColor(0xffff00d4);
            case 37:
                return brightenColor(0xff5500ff);
            case 38:
                return darkenColor(0xff00ffaa);
        }
        return 0xff00d4ff;
    }

    // Called when the device configuration changes
    public void onConfigurationChanged() {
        // Re-reads display metrics and screen size, drops preview layouts built for the old size,
        // and re-fits any open chat window. Lateral panels get a new width and x, are re-added,
        // then re-aligned to the bubble unless the keyboard is up. Full windows are re-added with
        // either the keyboard layout or the normal layout.
        windowHelper.refresh();
        BubbleChatManager.displayMetrics = appContext.getResources().getDisplayMetrics();

        final Point point = new Point();
        final WindowManager windowManager = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getSize(point);

        BubbleChatManager.screenWidth = (short) point.x;
        BubbleChatManager.screenHeight = (short) point.y;

        // Preview layouts are emptied before any chat is re-fitted.
        clearPreviewLayouts();

        // Portrait resets the base window to the left edge.
        if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
            this.windowParams.x = 0;
        }
        if (BubbleChatManager.currentChat != null) {

            final WindowManager.LayoutParams windowParams = windowHelper.getLayoutParams(chatWindow);

            if (BubbleChatManager.onRightSide != null) {

                // Same width cap and side-dependent x as showLateralChat.
                windowParams.width = Math.min(BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx + dpToPx(6), dpToPx(400));
                if (BubbleChatManager.onRightSide) {
                    windowParams.x = BubbleChatManager.screenWidth - windowParams.width - BubbleChatManager.bubbleSizePx + dpToPx(6);
                } else {
                    windowParams.x = BubbleChatManager.bubbleSizePx - dpToPx(6);
                }

                // The window is removed and added again with the new parameters rather than only
                // updated.
                windowHelper.removeLayout(chatWindow);
                windowHelper.addLayout(chatWindow, windowParams);

                if (!inputFocused) {
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    windowHelper.updateLayout(chatWindow, windowParams);

                    // Alignment to the bubble happens 500 ms later through PositionBubbleRunnable,
                    // using the bubble's position.
                    chatWindow.postDelayed(new PositionBubbleRunnable(this, windowParams, windowHelper.getPosition(currentChat.style)), 500);

                }

            } else {

                // Keyboard up in full mode: MATCH_PARENT height without LAYOUT_IN_SCREEN, and a
                // final resize through ResizeWindowRunnable after 600 ms.
                if (inputFocused) {
                    windowParams.flags -= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

                    windowHelper.removeLayout(chatWindow);
                    windowHelper.addLayout(chatWindow, windowParams);

                    if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
                        // The portrait y is the status bar plus 0.66 of a bubble, truncated: a 130
                        // px bubble adds 85 px.
                        windowParams.y = BubbleChatManager.statusBarHeight + (int) (BubbleChatManager.bubbleSizePx * 0.66f);
                        windowParams.width = BubbleChatManager.screenWidth + dpToPx(10);
                    } else {
                        windowParams.y = BubbleChatManager.statusBarHeight - dpToPx(4);
                        windowParams.width = BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx - dpToPx(12);
                    }
                    windowHelper.updateLayout(chatWindow, windowParams);

                    chatWindow.postDelayed(new ResizeWindowRunnable(this, windowParams), 600);

                } else {

                    // Keyboard down: the same geometry as showFullChat for the new orientation.
                    if (BubbleChatManager.screenHeight > BubbleChatManager.screenWidth) {
                        windowParams.x = dpToPx(-5);
                        windowParams.y = BubbleChatManager.statusBarHeight + BubbleChatManager.bubbleSizePx + dpToPx(8);

                        windowParams.width = BubbleChatManager.screenWidth + dpToPx(10);
                        windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight - BubbleChatManager.bubbleSizePx - dpToPx(2);
                    } else {
                        windowParams.x = dpToPx(-5);
                        windowParams.y = BubbleChatManager.statusBarHeight - dpToPx(4);

                        windowParams.width = BubbleChatManager.screenWidth - BubbleChatManager.bubbleSizePx - dpToPx(12);
                        windowParams.height = BubbleChatManager.screenHeight - BubbleChatManager.statusBarHeight + dpToPx(10);
                    }
                    windowHelper.removeLayout(chatWindow);
                    windowHelper.addLayout(chatWindow, windowParams);
                }
            }
        }
    }

    /**
     * Empties each position's preview map but keeps the maps themselves.
     */
    public void clearPreviewLayouts() {
        for (Map.Entry entry : (Set<Map.Entry>) BubbleChatManager.previewLayouts.entrySet()) {
            ((HashMap) entry.getValue()).clear();
        }
    }

    /**
     * Marks the input focused and fits the window to the keyboard. Full mode hands the work to
     * WindowPositionTask on the UI queue. Lateral mode drops LAYOUT_IN_SCREEN, wraps the height
     * and scrolls to the newest message after 700 ms. updateWindowLayout reverses this.
     */
    public void onInputFocused() {

        inputFocused = true;
        final WindowManager.LayoutParams windowParams = windowHelper.getLayoutParams(chatWindow);
        Log.e(TAG, "onInputFocused: " + windowParams);

        if (BubbleChatManager.onRightSide == null) {
            this.chatWindow.post(new WindowPositionTask(this, windowParams));
        } else {

            // Subtracting assumes the flag is set, as createLayoutParams and the lateral setup
            // leave it.
            windowParams.flags -= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            windowHelper.updateLayout(chatWindow, windowParams);

            this.chatWindow.postDelayed(new ScrollToLatestRunnable(this), 700);
        }
    }

    /**
     * Checks the measured keyboard height against a 50 dp threshold to decide whether the emoji
     * popup follows the keyboard or closes.
     */
    void onKeyboardLayoutChanged() {
        final int keyboardHeight = getKeyboardHeight();
        final int minKeyboardHeight =
                Math.round(
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 50.0F, chatWindow.getResources().getDisplayMetrics()) + 0.5F);

        // The threshold is rounded after adding 0.5: at density 3, 150 + 0.5 rounds to 151 px.
        // Anything taller is treated as an open keyboard.
        if (keyboardHeight > minKeyboardHeight) {
            resizePopup(keyboardHeight);
        } else {
            onKeyboardHidden();
        }
    }

    /**
     * Loads one chat's stored history on a background thread and puts it into groupChats or
     * individualChats under the title, replacing any list already there.
     */
    private static class ChatHistoryLoader extends AsyncTask<Void, Void, Void> {
        private String title;
        private boolean groupChat;

        public ChatHistoryLoader(String title, boolean group) {
            this.title = title;
            this.groupChat = group;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Opens its own helper and readable database on the background thread.
            MessageDbHelper dbHelper = new MessageDbHelper(appContext);
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            if (groupChat) {
                // Each row becomes ChatMessage(title, text, IsUser), in cursor order.
                Cursor groups = db.rawQuery("select * from GroupChat where Title = ? order by 'Date' desc", new String[]{title});
                ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                if (groups.moveToFirst()) {
                    do {

                        ChatMessage chatMessage = new ChatMessage(groups.getString(groups.getColumnIndex("Title")), groups.getString(groups.getColumnIndex("Text")), groups.getInt(groups.getColumnIndex("IsUser")));
                        chatMessages.add(chatMessage);
                    } while (groups.moveToNext());
                }
                // Drop consecutive messages with the same text
                String prevString = "adjfaksdfjkahsf";
                // Consecutive rows whose text before "~" matches are dropped, so a run collapses
                // to its first entry. Example: "hi~100", "hi~200", "yo~300" keeps "hi~100" and
                // "yo~300". The placeholder start value lets the first row through.
                String secondSubstring = null;
                Iterator<ChatMessage> iterator = chatMessages.iterator();
                while (iterator.hasNext()) {
                    ChatMessage chatMsg = iterator.next();
                    String text = chatMsg.getText();

                    if (text != null && text.contains("~")) {
                        secondSubstring = text.substring(0, text.indexOf("~"));
                    }
                    if (prevString.equals(secondSubstring)) {
                        iterator.remove();
                    }
                    prevString = secondSubstring;


                }
                Log.i(TAG, "doInBackground: arraylist = " + chatMessages);
                // The cache entry is replaced whole. onMessageReceived does not wait for this
                // task.
                groupChats.put(title, chatMessages);


                // The cursor and database are closed after the list is stored.
                groups.close();
                db.close();
            } else {
                // Same load for one-to-one chats, from the IndividualChat table into
                // individualChats.
                Cursor groups = db.rawQuery("select * from IndividualChat where Title = ? order by 'Date' desc", new String[]{title});
                ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                if (groups.moveToFirst()) {
                    do {

                        ChatMessage chatMessage = new ChatMessage(groups.getString(groups.getColumnIndex("Title")), groups.getString(groups.getColumnIndex("Text")), groups.getInt(groups.getColumnIndex("IsUser")));
                        chatMessages.add(chatMessage);
                    } while (groups.moveToNext());
                }
                // Drop consecutive messages with the same text
                String prevString = "adjfaksdfjkahsf";
                String secondSubstring = null;
                Iterator<ChatMessage> iterator = chatMessages.iterator();
                while (iterator.hasNext()) {
                    ChatMessage chatMsg = iterator.next();
                    String text = chatMsg.getText();

                    if (text != null && text.contains("~")) {
                        secondSubstring = text.substring(0, text.indexOf("~"));
                    }
                    if (prevString.equals(secondSubstring)) {
                        iterator.remove();
                    }
                    prevString = secondSubstring;


                }
                Log.i(TAG, "doInBackground: arraylist = " + chatMessages);
                individualChats.put(title, chatMessages);


                groups.close();
                db.close();
            }
            return null;
        }
    }

}
