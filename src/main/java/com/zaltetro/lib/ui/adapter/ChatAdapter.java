/*
 * Renders a chat history in which each KFChatEntity becomes one of two row layouts, chosen by
 * isSend(). A value of 1 uses the to-item layout, with send progress and error views; any other
 * value uses the from-item layout. getView fills the timestamp, avatar and send status, then
 * formats the content by its text. The text can be an HTML <img tag, an image file path, an .amr
 * voice clip, a robot_message: prefix with clickable options, or plain text with emoticons and
 * links. One MediaPlayer serves every voice row, and listeners and spans are built with the
 * adapter, as RobotLinkSpan is to reach its context and chatUser.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltetro.lib.image.html.BitmapLoader;
import com.zaltetro.lib.image.html.HtmlImageGetter;
import com.zaltetro.lib.image.html.HtmlTagHandler;
import com.zaltetro.lib.ui.entity.KFChatEntity;
import com.zaltetro.lib.ui.widgets.KFResUtil;
import com.zaltetro.lib.utils.KFExpressionUtil;
import com.zaltetro.lib.utils.KFImageUtils;
import com.zaltetro.lib.utils.KFLog;
import com.zaltetro.lib.utils.KFUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseAdapter implements MediaPlayer.OnErrorListener {
	/**
	 * Untyped list. Every element is cast to KFChatEntity, so any other type fails in
	 * getItemViewType or getView.
	 */
	private List entities;

	private LayoutInflater inflater;

	/**
	 * Avatar for rows whose isSend() is not 1. A null or blank value skips loading.
	 */
	private String fromAvatarUrl;

	/**
	 * Avatar for rows whose isSend() is 1, with the same null or blank rule.
	 */
	private String toAvatarUrl;

	Context context;

	/**
	 * The one player shared by all voice rows. It is created here, re-created by playAudio if
	 * null, and reset by onError.
	 */
	MediaPlayer player;

	String chatUser;

	ChatAdapterHelper helper;

	public ChatAdapter(Context cxt, String chatUser, ArrayList entities,
			String fromAvatarUrl, String toAvatarUrl) {
		super();
		this.context = cxt;
		this.chatUser = chatUser;
		this.entities = entities;
		this.fromAvatarUrl = fromAvatarUrl;
		this.toAvatarUrl = toAvatarUrl;

		inflater = LayoutInflater.from(cxt);
		
        player = new MediaPlayer();
        player.setOnErrorListener(this);
	}

	/**
	 * Stops any clip still playing and resets the player to idle, then loads path. reset() is
	 * needed because setDataSource on a player that was already used throws IllegalStateException.
	 * prepareAsync returns at once, and AudioPreparedListener runs once preparation is done. Any
	 * exception, such as a bad path, is printed and nothing plays.
	 */
	final void playAudio(String path) {
		try {


			if (player==null)
			{
				player = new MediaPlayer();
				player.setOnErrorListener(this);
			}
			
			if (player.isPlaying())
			{
				player.stop();
			}

			player.reset();


			player.setDataSource(path);

			player.setOnPreparedListener(new AudioPreparedListener(this));

			player.prepareAsync();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 1 for isSend() == 1 and 0 otherwise. It must stay below getViewTypeCount(). Because the
	 * list view recycles only views of the same type, a reused holder's layout matches isComMsg.
	 */
	@Override
    public int getItemViewType(int position) {

		KFChatEntity entity = (KFChatEntity) entities.get(position);

		boolean isComMsg = entity.isSend() == 1 ? true : false;

		if (isComMsg) {
			return 1;
		} else {
			return 0;
		}


	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		KFChatEntity entity = (KFChatEntity) entities.get(position);

		// The previous entity decides whether the timestamp shows. The first row has no previous
		// entity and always shows its timestamp.
		KFChatEntity lastentity = null;

		if (position>0) {
			lastentity = (KFChatEntity) entities.get(position-1);
		}

		boolean isComMsg = entity.isSend() == 1 ? true : false;

		MessageViewHolder holder = null;

		if (convertView == null) {
			View v;

			if (isComMsg) {
				v = inflater.inflate(KFResUtil.getResofR(context).getLayout("zaltetro_message_toitem"), null);
			} else {
				v = inflater.inflate(KFResUtil.getResofR(context).getLayout("zaltetro_message_fromitem"), null);
			}

			holder = new MessageViewHolder();

			holder.header = (ImageView) v
					.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_header"));

			holder.timestamp = (TextView) v
					.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_timestamp_textview"));

			holder.content = (TextView) v
					.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_content"));

			// Caps the bubble text width at 150 less than KFUtils.getScreenWidth(context).
			holder.content.setMaxWidth(KFUtils.getScreenWidth(context) - 150);

			holder.voice = (TextView) v
					.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_content_voice"));

			holder.voiceLength = (TextView) v
					.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_voice_length"));

			holder.isSend = isComMsg;



			// Only the to-item layout is searched for sendProgress and sendError. In from rows
			// these fields stay null, which is why every later use is guarded by isComMsg.
			if (isComMsg) {

				holder.sendProgress = (ProgressBar) v
						.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_send_progress"));

				holder.sendError = (ImageView) v
						.findViewById(KFResUtil.getResofR(context).getId("zaltetro_message_item_send_error"));

				holder.sendError.setOnClickListener(new SendErrorClickListener(this));
			}

			v.setTag(holder);  
			convertView = v;

		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}


		if (lastentity != null)
		{
			// When KFUtils.showTime rejects the pair of dates, the timestamp is set to GONE
			// explicitly, because a recycled row may have shown one.
			if (KFUtils.showTime(entity.getDate(), lastentity.getDate()))
			{
				holder.timestamp.setVisibility(View.VISIBLE);
				holder.timestamp.setText(KFUtils.friendly_time(entity.getDate(), context));
			}else
			{
				holder.timestamp.setVisibility(View.GONE);
			}
		}else
		{
			holder.timestamp.setVisibility(View.VISIBLE);
			holder.timestamp.setText(KFUtils.friendly_time(entity.getDate(), context));
		}



		// 内容点击监听
		holder.content.setOnClickListener(new ContentClickListener(this, entity));
		
		// Listeners are built anew on every bind so they capture this row's entity, not the entity
		// the recycled view was first made for.
		holder.voice.setOnClickListener(new VoiceClickListener(this, entity, isComMsg));
		
		holder.content.setOnLongClickListener(new ContentLongClickListener(this));
		
		holder.voice.setOnLongClickListener(new VoiceLongClickListener(this));
		

	        // If the matching URL is null or blank, no load starts, and the header keeps what the
	        // recycled view or layout already shows.
	        if (!isComMsg && fromAvatarUrl != null && fromAvatarUrl.trim().length()>0) {
                        BitmapLoader abitmap = new BitmapLoader(context);
                        
                        abitmap.load(fromAvatarUrl, holder.header, false);
                    }else if (isComMsg && toAvatarUrl != null && toAvatarUrl.trim().length()>0)
                    {
                        BitmapLoader abitmap = new BitmapLoader(context);
                        
                        abitmap.load(toAvatarUrl, holder.header, false);
                    }

		// Clears the text, drawables and voice length a recycled row may carry. Each branch below
		// then sets only what its message type needs.
		holder.content.setText("");
		holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		holder.voiceLength.setText("");
		
		holder.content.setVisibility(View.VISIBLE);

		if (isComMsg) 
		{
			// Status 1 shows progress, 2 hides both views, and 3 shows the error icon. Any other
			// value leaves both as the recycled row had them.
			if (entity.getSendStatus() == 1)
			{
				holder.sendProgress.setVisibility(View.VISIBLE);
				holder.sendError.setVisibility(View.GONE);
			}else if (entity.getSendStatus() == 2){
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendError.setVisibility(View.GONE);
			}else if (entity.getSendStatus() == 3)
			{
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendError.setVisibility(View.VISIBLE);
			}
		} 

		
		holder.voice.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);


		// 图片加载机制
		if (entity.getText().startsWith("<img"))
		{
			// Text starting with <img is parsed as HTML. HtmlImageGetter supplies drawables for
			// img sources, HtmlTagHandler handles tags Html does not know, and LinkMovementMethod
			// makes links clickable.
			Html.ImageGetter imageGetter = new HtmlImageGetter(context,holder.content);  
			
        	Html.TagHandler tagHandler = new HtmlTagHandler(context);
	        
        	Spanned spanned = Html.fromHtml(entity.getText(),imageGetter, tagHandler); 
	        holder.content.setText(spanned); 
	        holder.content.setMovementMethod(LinkMovementMethod.getInstance());  
		}else if (entity.getText().endsWith(".jpg") || entity.getText().endsWith(".jpeg") || entity.getText().endsWith(".png") || entity.getText().endsWith(".bmp") || entity.getText().endsWith(".gif"))
		{

		        // The extension test is case-sensitive, so a path ending in .JPG falls through to
		        // plain text. The thumbnail is requested at 200 by 200 and spanned over a single
		        // space character.
		        Bitmap result=KFImageUtils.loadImgThumbnail(entity.getText(), 200, 200);  
		        
			  ImageSpan imageSpan = new ImageSpan(context, result);
			  SpannableString spanString = new SpannableString(" ");
			  spanString.setSpan(imageSpan, spanString.length()-1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

	        
			  holder.content.setText(spanString); 
			  holder.content.setMovementMethod(LinkMovementMethod.getInstance());  
		}else if (entity.getText().endsWith(".amr"))
		{
		    // Voice clips hide the text view and show the voice view and its length label instead.
		    holder.content.setVisibility(View.GONE);
		    
		    if (isComMsg)
			{
				holder.sendProgress.setVisibility(View.GONE);
				
	
			}  

		    holder.voice.setVisibility(View.VISIBLE);
		    holder.voiceLength.setVisibility(View.VISIBLE);
		    
			if (!isComMsg)
			{
			   holder.voice.setCompoundDrawablesWithIntrinsicBounds(KFResUtil.getResofR(context).getDrawable("zaltetro_chatfrom_voice_playing"), 0, 0, 0);
			   
			}else {
			    holder.voice.setCompoundDrawablesWithIntrinsicBounds(0, 0,  KFResUtil.getResofR(context).getDrawable("zaltetro_chatto_voice_playing"), 0);

			    // 设置声音语音长度值
			    if (entity.getTime() != null)
			    {
				// Only to rows get a width and length label. The width is 40 per unit of
				// getTime(), capped at 300: 5 gives 200, while 8 gives 320, which becomes 300.
				// getTime() must parse as an int, or parseInt throws NumberFormatException.
				int width = 40*Integer.parseInt(entity.getTime());
				
				if (width > 300)
				{
				    width = 300;
				}
				
				holder.voice.setWidth(width);
				
				holder.voiceLength.setText(entity.getTime()+ "\"");
			    }
			}

		}else if (entity.getText().startsWith("robot_message:"))
		{
			// After the prefix, each match of digits, a colon and text becomes a RobotLinkSpan,
			// with the digits as the action and the rest as the visible reply. For "Hi 01:Ask
			// bot", "Hi " is plain text, the action is "01" and the reply is "Ask bot". The
			// character class includes spaces and letters, so a match runs on to the end of such a
			// string.
			String msg = entity.getText().substring("robot_message:".length());
			
		    Pattern pattern = Pattern.compile("[0-9]+:[0-9A-Za-z:/[-]_#[?][(),\"\"][“”（），、。？][ ][=][.][&][\\u4e00-\\u9fa5]]*");
		    Matcher matcher = pattern.matcher(msg);
		    
		    Boolean isSpanMessage = false;
		    
		    int index = 0;
		    while (matcher.find())
		    {
			isSpanMessage = true;
			
			// Content was cleared to "" above, so these appends build the row from empty: the
			// plain text since the last match, then the span.
			holder.content.append(msg.substring(index, matcher.start()));
			
			String texString = msg.substring(matcher.start(), matcher.end());
			String actionString = texString.split(":")[0];
			
			String replyString = texString.substring(actionString.length()+1);
			
			// every clickspan is a new instance
			RobotLinkSpan span = new RobotLinkSpan(this, actionString, replyString);
	    		SpannableString string = new SpannableString(replyString);
			string.setSpan(span, 0, replyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.content.append(string);
			index = matcher.end();
		    }
		    
		    // With no match, the whole message after the prefix is shown as plain text; otherwise the
		    // text after the last match follows it.
		    if (!isSpanMessage)
		    {
			holder.content.setText(msg);
		    }else
		    {
			holder.content.append(msg.substring(index));
		    }
		    
		    holder.content.setMovementMethod(LinkMovementMethod.getInstance());
		    
		}else
		{
			// 表情及链接识别
			
		        String meg = KFExpressionUtil.CNtoFace(context,entity.getText());
		        
        
	                try {
	                    // Emoticon names matching zaltetro_f000 to zaltetro_f105 become images; if
	                    // this fails, the text stays empty.
	                    SpannableString spannableString = KFExpressionUtil.getExpressionString(context, meg, "zaltetro_f0[0-9]{2}|zaltetro_f10[0-5]");

	                    holder.content.setText(spannableString);  
	                } catch (Exception e) {

	                    e.printStackTrace();
	                }
	        
	                // url监听跳转
	                holder.content.setAutoLinkMask(0);
	
	                Pattern pattern = Pattern.compile("(http|https)://[0-9A-Za-z:/[-]_#[?][=][.][&]]*");
	                String scheme = KFUtils.getUrlScheme(context) + "/?" + "zaltetro_uid" + "=";
                
				Linkify.addLinks(holder.content, pattern, scheme, null, new LinkTransformFilter(this));
	                // setAutoLinkMask affects only text set afterwards, so the email and phone
	                // mask applies when this view's text is next set on rebind.
	                holder.content.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		}
		convertView.setOnClickListener(new ItemClickListener(this));
		
		return convertView;
	}


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Logs both error codes and resets the shared player to idle so playAudio can reuse it.
        // Returning false makes MediaPlayer also call its OnCompletionListener, if one is set.
        KFLog.d("mediaplayer error what:" + what + " extra:" + extra);
        player.reset();
    
        return false;
    }
}
