/*
 * Shows the saved image from the intent's path and offers ways to share it. Three buttons each
 * target one fixed app package, one goes through the system chooser, and edit-more reopens the
 * editor on the same file. onCreate picks the share text from AppState.language and the mode
 * extra. Every share first inserts the image into the media store and attaches the returned URI as
 * the stream.
 */
package com.oblevan.editor.photoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.ActivityShareBinding;
import com.oblevan.editor.utils.AppState;

import java.io.FileNotFoundException;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
  private static final String logTag = ShareActivity.class.getSimpleName();
  private int shareMode = 0;
  private String shareText;

  private ActivityShareBinding binding;

  /**
   * onCreate reads both extras back. Mode 100 hides edit-more, and 200 selects the collage
   * wording.
   */
  public static Intent createIntent(Context context, String imagePath, int mode) {
    Intent intent = new Intent(context, ShareActivity.class);
    intent.putExtra("save_image_path", imagePath);
    intent.putExtra("mode", mode);
    return intent;
  }

  private String imagePath;

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.edit_more:
        // Finishing here keeps this screen from staying below the new editor.
        Intent intent = PhotoEditorActivity.createIntent(this, imagePath);
        startActivity(intent);
        finish();
        break;

      case R.id.image_facebook:
        try {
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.setPackage("com.facebook.katana");
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
          shareIntent.putExtra(Intent.EXTRA_TITLE, shareText);
          shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
          try {
            // insertImage copies the file into the media store and returns its URI as a string,
            // which is parsed into the stream extra. A FileNotFoundException is only logged, and
            // the intent is sent without an image.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "", shareText)));
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          shareIntent.setType("image/jpeg");
          startActivity(shareIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.image_whatsapp:
        try {
          Intent whatsappIntent = new Intent();
          // Unlike the other targeted shares, this one goes through a chooser. A
          // FileNotFoundException from insertImage reaches the outer catch, so nothing is started.
          whatsappIntent.setPackage("com.whatsapp");
          whatsappIntent.setAction(Intent.ACTION_SEND);
          whatsappIntent.putExtra(Intent.EXTRA_TITLE, shareText);
          whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
          whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "", shareText)));
          whatsappIntent.setType("image/jpeg");

          startActivity(Intent.createChooser(whatsappIntent, "Share"));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.image_instagram:
        try {
          Intent instagramIntent = new Intent();
          instagramIntent.setAction(Intent.ACTION_SEND);
          instagramIntent.putExtra(Intent.EXTRA_TEXT, shareText);
          instagramIntent.putExtra(Intent.EXTRA_TITLE, shareText);
          instagramIntent.setPackage("com.instagram.android");
          try {
            instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "", shareText)));
          } catch (FileNotFoundException e) {
            Toast.makeText(ShareActivity.this, "Instagram not found", Toast.LENGTH_SHORT).show();
          }
          instagramIntent.setType("image/jpeg");
          startActivity(instagramIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.image_more:
        Intent moreIntent = new Intent();
        moreIntent.setAction(Intent.ACTION_SEND);
        moreIntent.putExtra(Intent.EXTRA_TITLE, shareText);
        moreIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
          moreIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "", shareText)));
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        moreIntent.setType("image/*");
        Intent shareIntent = Intent.createChooser(moreIntent, "Share");
        startActivity(shareIntent);
        break;
    }
  }

  /**
   * Shows a preview, wires the buttons and chooses the share text. Click handlers read imagePath
   * and shareText, so both are set here first.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_share);
    setTitle("Saved !!!");

    imagePath = getIntent().getStringExtra("save_image_path");
    int mode = getIntent().getIntExtra("mode", 0);
    Drawable drawable = Drawable.createFromPath(imagePath);
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    binding.imagePreview.getSource().setImageBitmap(bitmap);

    binding.editMoreText.setOnClickListener(this);
    binding.imageFacebook.setOnClickListener(this);
    binding.imageWhatsapp.setOnClickListener(this);
    binding.imageInstagram.setOnClickListener(this);
    binding.imageMore.setOnClickListener(this);

    // Only the exact value "English" gets the English text; anything else gets the Indonesian
    // text. Mode 200 picks the collage message, and every other mode gets the edited-image
    // message.
    if (AppState.language.equals("English")) {
      if (mode == 200) {
        shareText = "I made this super awesome Collage using the WAPunch app, download now \uD83D\uDC49 https://play.google.com/store/apps/details?id=com.oblevan.editor it has 11 features in one app \uD83D\uDD25";
      } else {
        shareText = "Hey! I edited this image using the WAPunch app, looks awesome right? Download the app now \uD83D\uDC49 https://play.google.com/store/apps/details?id=com.oblevan.editor it has 11 features in one app";
      }
    } else {
      if (mode == 200) {
        shareText = "Saya membuat Kolase yang luar biasa ini menggunakan aplikasi WAPunch, unduh sekarang \uD83D\uDC49 https://play.google.com/store/apps/details?id=com.oblevan.editor ini memiliki 11 fitur dalam satu aplikasi \uD83D\uDD25" ;
      } else {
        shareText = "Saya mengedit gambar ini menggunakan aplikasi WAPunch, terlihat keren kan? Unduh aplikasinya sekarang \uD83D\uDC49 https://play.google.com/store/apps/details?id=com.oblevan.editor ini memiliki 11 fitur dalam satu aplikasi";
      }
    }

    // Mode 100 is what the editor's save passes, so a photo just saved there shows no edit-more
    // option.
    if (mode == 100)
      binding.editMoreText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
