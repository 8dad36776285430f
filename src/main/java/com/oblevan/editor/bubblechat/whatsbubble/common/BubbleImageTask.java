package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.util.Log;

import com.oblevan.editor.animation.BubbleView;

/**
     Função que realiza o trabalho da criação da bolha
 */
public class BubbleImageTask extends BackgroundTask {

    final BubbleChatManager host;
    final Bitmap bitmap;
    final BubbleItem bubble;
    final int key;
    final PendingIntent intent;
    final androidx.core.app.NotificationCompat.Action reply;

    /**
     * Método construtor
     * @param bubbleService chama a instância da BubbleChatManager
     * @param bitmap foto do avatar
     * @param bubbleBuilder instância da classe BubbleItem (conjunto da bolha)
     * @param i indice ou chave da bolha
     * @param pendingIntent instância que abstrai o intent
     * @param replyAction instância que abstrai a funcionalidade de reply
     */
    public BubbleImageTask(BubbleChatManager bubbleService, Bitmap bitmap, BubbleItem bubbleBuilder, int i,  PendingIntent pendingIntent, androidx.core.app.NotificationCompat.Action replyAction) {
        this.host =bubbleService;
        this.bitmap = bitmap;
        this.bubble = bubbleBuilder;
        this.key = i;
        this.intent = pendingIntent;
        this.reply = replyAction;
    }

    /**
     * Método que cria a visualização da bolha
     */
    @Override
    public void doWork() {

        Log.i("BubbleImageTask", "doWork: ");

        BubbleView bubbleView;
        if (this.bitmap != null) {
            bubbleView = new BubbleView(host.makeCircular(this.bitmap), 1);

        } else {
            bubbleView = new BubbleView(host.getAvatarImage(this.bubble.contactName), 1);
        }

        bubbleView.setSize(host.bubbleSizePx, host.bubbleSizePx);
        bubbleView.setImageListener(new BubbleAnimationCallback(this, bubbleView));
        this.bubble.setStyle(bubbleView);
        host.windowHelper.addBubble(bubbleView, this.key);

    }
}
