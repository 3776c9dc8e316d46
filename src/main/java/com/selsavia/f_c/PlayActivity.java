/*
 * Runs one round of a word-guessing game: it loads the saved level and coin balance from word.dat,
 * takes that level's answer from the "_"-separated word list passed in the launching Intent and
 * its five clues from assets/level.txt, then lays out one empty box per letter plus twelve letter
 * buttons that hold the answer's letters among random fillers. Tapping a letter button moves its
 * letter into the first empty box and calls createResult, which judges the answer once every box
 * is filled; tapping a box sends its letter back. A correct answer or a skip writes the next level
 * and coins to word.dat and restarts the activity with the same Intent, so each word is played by
 * a fresh instance whose onCreate rereads the file. Hints from the help dialog spend coins from
 * the in-memory balance, and level 251 shows the final dialog instead of a word.
 */
package com.selsavia.f_c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Implements OnClickListener only for the five clue rows; every other view gets its own anonymous
 * listener.
 */
@SuppressLint("DefaultLocale")
public class PlayActivity extends Activity  implements View.OnClickListener {
	/**
	 * The twelve letter buttons, in the order of ids char1 to char12; several loops hard-code 12,
	 * so this array must keep exactly twelve entries.
	 */
	public Button[] _randomB;
	/**
	 * One box per letter of the answer, rebuilt by createWord and indexed in step with _wd_array,
	 * so box i shows the guess for letter i.
	 */
	private Button[] _wd_btn;
	/**
	 * The current answer as read from the word list; it is compared case-insensitively with the
	 * joined box letters.
	 */
	private String _word = "S";
	/**
	 * The box letters joined in order, rebuilt from scratch on every letter tap by createResult.
	 */
	private String _result = "";
	/**
	 * The answer split into one-letter strings; its length sets the number of boxes, and
	 * removeextras lowercases and trims its entries in place.
	 */
	private String[] _wd_array;
	Typeface _caviar;
	/**
	 * Pool for the filler letters in randomChars; a filler may repeat another or match a letter of
	 * the answer.
	 */
	private String chrs [] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	/**
	 * All of level.txt with line breaks stripped; entries are separated by "_" and entry n-1 holds
	 * the clues for level n.
	 */
	private String _cl_array;
	/**
	 * Saved level as text, 1-based; it is parsed again wherever a number is needed.
	 */
	private String _lvl = "0";
	ImageView   btnBack , coinsshare;
	Button btnHelp;
	TextView txtcl1, txtcl2, txtcl3, txtcl4, txtcl5, txtNo1, txtNo2, txtNo3, txtNo4, txtNo5;
	TextView txtLevel;
	TextView txtCoin,level;
	Chronometer chronometer;
	LinearLayout lineLay1, lineLay2, lineLay3, lineLay4, lineLay5;
	private MediaPlayer mp;
	/**
	 * Coin balance as text; hints lower it in memory and it is written back to word.dat by a
	 * correct answer or a skip.
	 */
	private String _St_coins = "0";
	private AdView mAdView ;
	/**
	 * Static, so the skip count outlives the finish-and-restart between words for as long as the
	 * process lives; it is not stored in word.dat.
	 */
	private static int _skip_answer;
	/**
	 * Loaded once in onCreate and shown on the back key only if loading has finished.
	 */
	private InterstitialAd mInterstitial;
	  /**
	   * Static, and replaced each time a new instance runs onCreate.
	   */
	  public  static GoogleAnalytics analytics;
      public static Tracker tracker;
     
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the interstitial is shown when ready, and the key still goes to super, so the
		// activity closes in both cases.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        if (mInterstitial.isLoaded()) {
	            mInterstitial.show();
	        } 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Coins earned for this word, added once in showMyDialog; each instance starts at zero.
	 */
	private int _int_coin = 0;
	/**
	 * Number of open clues, starting at 1 for the first clue, which is always shown; each newly
	 * opened clue adds one, and a higher count lowers the reward.
	 */
	private int _pointCounter =1;
	/**
	 * Per-instance flags that hide a hint in the help menu once bought for this word; every word
	 * runs in a new instance, so they start false again.
	 */
	private boolean optRemove3 = false;
	private boolean optFirstChar = false;
	private boolean optreveal = false;
	private boolean optRandChar = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Order matters here: the window feature is requested before any content is set, views are
	 * found before the saved data fills them, and _wd_array must exist before createWord and
	 * randomChars use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // On API 9 and up the main-thread StrictMode policy is set to permit everything; an
		 // exception while doing so is ignored.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	            try {
	                StrictMode.ThreadPolicy policy =
	                        new StrictMode.ThreadPolicy.Builder().permitAll().build();
	                StrictMode.setThreadPolicy(policy);
	            } catch (Exception e) {

	            }
	        }
		  
		  // Sets up the analytics tracker; locally stored hits are dispatched every 1800 seconds.
		  analytics = GoogleAnalytics.getInstance(this);
		  analytics.setLocalDispatchPeriod(1800);
		  tracker = analytics.newTracker("UA-00000000-0");
	      tracker.enableAdvertisingIdCollection(true);
	      tracker.enableAutoActivityTracking(true); 
	      
	      
		// Must come before setContentView, because the framework throws when a window feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView (R.layout.play_activity);
		// Volume keys on this screen adjust the media stream that the game's sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		
		// One builder serves both the banner and the interstitial; each build() call yields its
		// own request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequestBuilder.build());
		
		// Create the interstitial.
		mInterstitial = new InterstitialAd(this);
		// The interstitial's unit id is read from a string resource.
		mInterstitial.setAdUnitId(getResources().getString(R.string.intrestrial_id));
	  
		// Create ad request.
		AdRequest adRequest = adRequestBuilder.build();
		// Begin loading your interstitial.
		mInterstitial.loadAd(adRequest);
 
		// The bold font from assets is applied to nearly every text view, including the boxes
		// built later in createWord and the dialog buttons.
		_caviar = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
		 
		txtcl1 = (TextView) findViewById (R.id.txtcl1);
		txtcl2 = (TextView) findViewById (R.id.txtcl2);
		txtcl3 = (TextView) findViewById (R.id.txtcl3);
		txtcl4 = (TextView) findViewById (R.id.txtcl4);
		txtcl5 = (TextView) findViewById (R.id.txtcl5);

		txtNo1 = (TextView) findViewById (R.id.txtNo1);
		txtNo2 = (TextView) findViewById (R.id.txtNo2);
		txtNo3 = (TextView) findViewById (R.id.txtNo3);
		txtNo4 = (TextView) findViewById (R.id.txtNo4);
		txtNo5 = (TextView) findViewById (R.id.txtNo5);

		// Chronometer
		chronometer = (Chronometer) findViewById(R.id.chronometer);

		// btnBack and coinsshare are ImageViews; coinsshare gets no listener here and is only
		// hidden when the game ends.
		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		coinsshare=(ImageView) findViewById(R.id.coinsshare);

		txtLevel = (TextView) findViewById(R.id.txtLevel);
		txtCoin = (TextView) findViewById(R.id.txtCoins);
		level =(TextView) findViewById(R.id.level);

		txtLevel.setTypeface(_caviar);
		txtCoin.setTypeface(_caviar);

		txtNo1.setTypeface(_caviar);
		txtNo2.setTypeface(_caviar);
		txtNo3.setTypeface(_caviar);
		txtNo4.setTypeface(_caviar);
		txtNo5.setTypeface(_caviar);
		txtcl1.setTypeface(_caviar);
		txtcl2.setTypeface(_caviar);
		txtcl3.setTypeface(_caviar);
		txtcl4.setTypeface(_caviar);
		txtcl5.setTypeface(_caviar);
		
		chronometer.setTypeface(_caviar);
		
		// Clue rows
		lineLay1 = (LinearLayout) findViewById(R.id.lineLay1);
		lineLay2 = (LinearLayout) findViewById(R.id.lineLay2);
		lineLay3 = (LinearLayout) findViewById(R.id.lineLay3);
		lineLay4 = (LinearLayout) findViewById(R.id.lineLay4);
		lineLay5 = (LinearLayout) findViewById(R.id.lineLay5);

		lineLay1.setOnClickListener(this);
		lineLay2.setOnClickListener(this);
		lineLay3.setOnClickListener(this);
		lineLay4.setOnClickListener(this);
		lineLay5.setOnClickListener(this);
		
		// Only the first clue is shown at start
		txtcl1.setVisibility(View.VISIBLE);
		txtcl2.setVisibility(View.INVISIBLE);
		txtcl3.setVisibility(View.INVISIBLE);
		txtcl4.setVisibility(View.INVISIBLE);
		txtcl5.setVisibility(View.INVISIBLE);
		txtNo1.setVisibility(View.VISIBLE);
		txtNo2.setVisibility(View.INVISIBLE);
		txtNo3.setVisibility(View.INVISIBLE);
		txtNo4.setVisibility(View.INVISIBLE);
		txtNo5.setVisibility(View.INVISIBLE);
		
		// Array order follows char1..char12; randomChars, charOnClick and removeextras address
		// these buttons only by index.
		_randomB = new Button[] {
				(Button) findViewById(R.id.char1), 
				(Button) findViewById(R.id.char2), 
				(Button) findViewById(R.id.char3), 
				(Button) findViewById(R.id.char4),
				(Button) findViewById(R.id.char5), 
				(Button) findViewById(R.id.char6), 
				(Button) findViewById(R.id.char7), 
				(Button) findViewById(R.id.char8),
				(Button) findViewById(R.id.char9), 
				(Button) findViewById(R.id.char10), 
				(Button) findViewById(R.id.char11), 
				(Button) findViewById(R.id.char12)};

		for (int i = 0; i < _randomB.length; i++) {
			_randomB[i].setTypeface(_caviar);
		}

		_cl_array = ReadClueLevel(); // Read clues from assets/level.txt into a String
		
		chronometer.start();   ///  Start Chronometer Counting 
 
		// The launching Intent must carry a "word" extra; splitting it on "_" puts the word for
		// level n at index n-1, e.g. "cat_dog" makes "dog" the answer for level 2.
		Intent intent = getIntent();
		/* strReceive ==> all words, separated by "_" */ 
		String strReceive = intent.getExtras().getString("word");
		String[] wordsarr = strReceive.split("_"); ///  Words
		// word.dat is expected to read "level|coins", e.g. "12|30" gives level 12 and 30 coins;
		// the pipe is escaped because split takes a regex.
		_lvl = readData ().split("\\|")[0];
		 _St_coins = readData ().split("\\|")[1];
		 // A negative stored balance is shown and used as 0.
		 if(Integer.parseInt(_St_coins)<0)
			   _St_coins="0";
		 
		 // Level 251 means all 250 words are done, so the final dialog replaces the board and no
		 // word is set up.
		 if(_lvl.equalsIgnoreCase("251")){ 
		    gameover(); 
		 }
		 else
		 {
		 _word = wordsarr[Integer.parseInt(_lvl) - 1];
		 // These steps run in this order because createWord sizes the boxes from the letter count
		 // and randomChars reads _wd_array to place the answer letters.
		 _wd_array = getWord (_word);
		 createWord (_wd_array.length);
		 randomChars ();
		 
		 // The total of 250 words is fixed both in this label and in the 251 check above.
		 txtLevel.setText(_lvl +" /250 ");
		 txtCoin.setText(_St_coins);
		 // Clues use the same 1-based indexing as the words: level n reads entry n-1.
		 String[] clue_spliarray = _cl_array.split("_");
		 setQuestionClue (clue_spliarray, Integer.parseInt(_lvl));
		 }
		// Each block of 50 levels starts a new stage label; the checks run in ascending order, so
		// the last match wins. E.g. level 120 passes the 51 and 101 checks and shows "Level 3"
		// with no toast, while the toast appears only on a stage's first level (51, 101, 151 or
		// 201).
		if (Integer.valueOf(_lvl) >= 51) {
			level.setText("Level 2");
		}
		if (Integer.valueOf(_lvl) == 51) {
			Toast.makeText(PlayActivity.this, "Level 2", Toast.LENGTH_LONG).show();
		}
		if (Integer.valueOf(_lvl) >= 101) {
			level.setText("Level 3");
		}
		if (Integer.valueOf(_lvl) == 101) {
			Toast.makeText(PlayActivity.this, "Level 3", Toast.LENGTH_LONG).show();
		}
		if (Integer.valueOf(_lvl) >= 151) {
			level.setText("Level 4");
		}
		if (Integer.valueOf(_lvl) == 151) {
			Toast.makeText(PlayActivity.this, "Level 4", Toast.LENGTH_LONG).show();
		}
		if (Integer.valueOf(_lvl) >= 201) {
			level.setText("Level 5");
		}
		if (Integer.valueOf(_lvl) == 201) {
			Toast.makeText(PlayActivity.this, "Level 5", Toast.LENGTH_LONG).show();
		}
 
		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelpDialog ();
			}
		});
		
		// The on-screen back button closes the activity directly, without the interstitial check
		// done for the hardware back key.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish ();
			} 
		});
		
	}
	
	@Override
	public void onClick(View v) {
		// Clue rows open only in order: row n opens only when clue n-1 is visible, and
		// _pointCounter grows only the first time a clue becomes visible, so tapping an open row
		// again costs nothing.
		if(v instanceof LinearLayout){
			switch (v.getId()) {
			// Clue 1 is visible from the start, so this only reapplies its state and never counts.
			case R.id.lineLay1 :
				txtcl1.setVisibility(View.VISIBLE);
				txtNo1.setVisibility(View.VISIBLE);
				break;
			case R.id.lineLay2 :
				if(txtcl2.getVisibility() != View.VISIBLE)
				_pointCounter ++;
				txtcl2.setVisibility(View.VISIBLE);
				txtNo2.setVisibility(View.VISIBLE);
				break;
			// When clue 2 is still hidden, the break inside the if is not reached and control
			// drops into the lineLay4 and lineLay5 cases; their checks fail too, since clues 3 and
			// 4 must then be hidden, so the tap changes nothing.
			case R.id.lineLay3 :
				if(txtcl2.getVisibility() == View.VISIBLE){
				if(txtcl3.getVisibility() != View.VISIBLE)
				_pointCounter ++;
				txtcl3.setVisibility(View.VISIBLE);
				txtNo3.setVisibility(View.VISIBLE);
				break;
				}
			case R.id.lineLay4 :
				if(txtcl3.getVisibility() == View.VISIBLE){
				if(txtcl4.getVisibility() != View.VISIBLE)
				_pointCounter ++;
				txtcl4.setVisibility(View.VISIBLE);
				txtNo4.setVisibility(View.VISIBLE);
				break;
				}
			case R.id.lineLay5 :
				if(txtcl4.getVisibility() == View.VISIBLE){
				if(txtcl5.getVisibility() != View.VISIBLE)
				_pointCounter ++;
				txtcl5.setVisibility(View.VISIBLE);
				txtNo5.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	
	// Set Question and Clue  
	private void setQuestionClue (String[] clue_spliarray, int lvl){
		// The entry for this level must hold at least five comma-separated clues; StringTokenizer
		// skips empty tokens, so ",," yields no empty clue, and fewer than five tokens throws
		// NoSuchElementException.
		StringTokenizer tokens1 = new StringTokenizer(clue_spliarray[lvl-1], ",");
		txtcl1.setText(tokens1.nextToken());
		txtcl2.setText(tokens1.nextToken());
		txtcl3.setText(tokens1.nextToken());
		txtcl4.setText(tokens1.nextToken());
		txtcl5.setText(tokens1.nextToken());
	}
	
	/**
	 * Shows a full-screen final dialog with the coin total and the skip count and hides the board
	 * controls behind it; OK only closes, while restart writes "1|1" so the next launch begins at
	 * level 1 with 1 coin.
	 */
	public void gameover(){
							
			       final Dialog dialog = new Dialog(this);
				   dialog.setContentView(R.layout.final_dialog);
				   dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				   final Button _restart = (Button) dialog.findViewById(R.id.initialiser);
				   final Button _f_Ok = (Button) dialog.findViewById(R.id.final_ok);
				   final TextView _sum_up = (TextView) dialog.findViewById(R.id._sum_up);
				   final TextView skiped = (TextView) dialog.findViewById(R.id.skiped);
				   _restart.setTypeface(_caviar);
					_f_Ok.setTypeface(_caviar);
				   _sum_up.setTypeface(_caviar);
				   skiped.setTypeface(_caviar);
				   
				  _sum_up.setText(_St_coins+" Coins");
				  // _skip_answer is static, so this counts the skips made in the current process,
				  // not across app restarts.
				  skiped.setText(_skip_answer+" Skiped");
				  playsound (R.raw.play);
					
					// Hides the 12 letter buttons, which still show the layout's text because
					// randomChars does not run at level 251.
					for (int i = 0; i < 12; i++)
						_randomB[i].setVisibility(View.INVISIBLE);
					btnHelp.setVisibility(View.INVISIBLE);
					btnBack.setVisibility(View.INVISIBLE);
					chronometer.setVisibility(View.INVISIBLE);
					coinsshare.setVisibility(View.INVISIBLE);
					txtCoin.setVisibility(View.INVISIBLE);
					txtLevel.setVisibility(View.INVISIBLE);
					level.setVisibility(View.INVISIBLE);
					
				   
				   dialog.show();
				   // Back and outside taps are blocked, so the player must choose one of the two
				   // buttons.
				   dialog.setCancelable(false);
				   dialog.setCanceledOnTouchOutside(false);
				   
				    // OK saves nothing, so word.dat still holds level 251 and the next launch
				    // shows this dialog again.
				    _f_Ok.setOnClickListener(new View.OnClickListener() {
			                           @Override
		                          public void onClick(View v) {  
		                                 finish();
		 		                 }
			                                                                                });
				    _restart.setOnClickListener(new View.OnClickListener() {
			                           @Override
		                                 public void onClick(View v) {
		                                      // Reset progress to level 1 with 1 coin
		                                      writeData("1|1");
		                                      finish();
		                		} 
			                });
 }
	
	////////////////////////////////////// Read clues from assets/level.txt and return them as a String
	private String ReadClueLevel(){
		// Reads the asset with a single read sized by available(), decodes it with the platform
		// default charset and strips every CR and LF, so level.txt entries may span lines; on
		// IOException the result is an empty string.
		String words="";
		try {
			InputStream stream = getAssets().open("level.txt");
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			words = new String(buffer);
			words = words.replaceAll("(\\r|\\n)", "");
		} catch (IOException e) {
			e.getStackTrace();
		}
		
		return words;
	}
	
	//////////////////////////////////// Split the word into an array of single letters  
	private String[] getWord(String str) {
		// Splitting on the empty pattern yields one string per character, e.g. "cat" becomes "c",
		// "a", "t"; case is kept as in the word list.
		String[] chars = str.split("");
		List<String> selected_chars = new ArrayList<String>();

		for (int i = 0; i < chars.length; i++) 
		    selected_chars.add(chars[i]);
			
		// Drop the empty leading element that some split("") implementations return
		if (!selected_chars.isEmpty() && selected_chars.get(0).isEmpty())
		        selected_chars.remove(0);
		           return selected_chars.toArray(new String[selected_chars.size()]);

		    }
	
	 ////////////////////////////////////// Create Buttons in runtime for writting answers 
	private void createWord(int length){
		// Both branches build the same boxes and differ only in text size: words of 7 or more
		// letters get 16sp, shorter words 25sp.
		if(length>=7) {
			LinearLayout world_layout = (LinearLayout) findViewById(R.id.world_layout);
			   // Removes the boxes of any earlier call before adding new ones.
			   world_layout.removeAllViews();
			// All boxes share one params object whose weight is the word length; since every box
			// has the same weight, they split the row's spare width equally.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT,length);
			_wd_btn = new Button[length];
			for(int i=0; i<length; i++) {
				_wd_btn[i] = new Button (getApplicationContext());
				_wd_btn[i].setText("");
				// The id is the box's position, starting at 0.
				_wd_btn[i].setId(i);
				_wd_btn[i].setTextColor(Color.parseColor("#000000"));
				_wd_btn[i].setTypeface(_caviar);
				_wd_btn[i].setLayoutParams(param);
				_wd_btn[i].setTextSize(16);
				_wd_btn[i].setBackgroundResource(R.drawable.p_matchbox);
				world_layout.addView(_wd_btn[i]);
				// Each listener captures its own box, so a tap clears only that box.
				_wd_btn[i].setOnClickListener(charOnClick(_wd_btn[i]));			
		      }
			}
		else{
			LinearLayout world_layout = (LinearLayout) findViewById(R.id.world_layout);
			   world_layout.removeAllViews();
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT,length);
			_wd_btn = new Button[length];
			for(int i=0; i<length; i++) {
				_wd_btn[i] = new Button (getApplicationContext());
				_wd_btn[i].setText("");
				_wd_btn[i].setId(i);
				_wd_btn[i].setTextColor(Color.parseColor("#000000"));
				_wd_btn[i].setTypeface(_caviar);
				_wd_btn[i].setLayoutParams(param);
				_wd_btn[i].setTextSize(25);
				_wd_btn[i].setBackgroundResource(R.drawable.p_matchbox);
				world_layout.addView(_wd_btn[i]);
				_wd_btn[i].setOnClickListener(charOnClick(_wd_btn[i]));			
		      }	
		}
	}
	
	   // ///////////////////////////////////////////////////////////// ONCLICK ANSWER BUTTONS
		private android.view.View.OnClickListener charOnClick(final Button button){
			// Tapping an answer box clears it and shows again one hidden letter button with the
			// same text.
			return new android.view.View.OnClickListener(){
				// Shows again the first hidden letter button whose text equals the box's letter
				// and ends the scan by setting i to 12; e.g. a box holding A brings back only the
				// first hidden A button, even if several are hidden. The box is cleared after the
				// scan.
				@Override
				public void onClick(View v) {
				    for(int i=0; i<12; i++)
				    if(_randomB[i].getVisibility()==View.INVISIBLE)
				    if(_randomB[i].getText().toString().equals(button.getText().toString())){
				    _randomB[i].setVisibility(View.VISIBLE);
				    i=12;
				    }
					button.setText("");
				}
			};
		}
			
	   /////////////////////////////////////// SET RANDOM 12 CHARS AND RIGHT WORD BETWEEN 
	   @SuppressLint("DefaultLocale") private void randomChars(){
					////////////////////////// ADD EXTRA LETTERS
					for(int i=0; i<12; i++){
					// randCharClick reads the button's text at tap time, so setting the listener
					// before the text is fine.
					_randomB[i].setOnClickListener(randCharClick (_randomB[i]));
					// Each button first gets a random filler letter, drawn from a new Random for
					// every pick.
					_randomB[i].setText(chrs[new Random().nextInt(chrs.length)]);
					}
					
					////////////////////////// SET WORD LETTERS
					List<Integer> list = new LinkedList<Integer>();
					// Shuffling indices 0..11 and taking from the front gives each answer letter
					// its own random button; e.g. for "cat" the first three shuffled indices get
					// C, A and T and the other nine keep their fillers. Removing from an empty
					// list throws, so answers must have at most 12 letters.
					for (int i = 0; i<12; i++)
						list.add(i);
					Collections.shuffle(list);
					
					for (int x = 0; x<_wd_array.length; x++){
					int value = list.remove(0);
					_randomB[value].setText(_wd_array[x].toUpperCase());
					}
					
							}
						
					/**
					 * Hides the tapped letter button, scans the boxes in order, writes its letter
					 * into the first one that passes the empty check, ends the scan by setting i
					 * to the word length, then has the answer judged again.
					 */
					private android.view.View.OnClickListener randCharClick(final Button btn){
						return new android.view.View.OnClickListener(){
							@Override
							public void onClick(View v) {
								v.setVisibility(View.INVISIBLE);
								// Put the letter into the first empty answer box
								for (int i = 0; i < _wd_array.length; i++) {
									if (_wd_btn[i].getText() == ""){
										_wd_btn[i].setText(btn.getText());
										i =_wd_array.length;
									}
								}
								// Runs on every letter tap; createResult judges only once all
								// boxes are filled.
								createResult ();
							}
							
						};
					}
					
					///////////////////////// Create Result for User Answer and Comparing it to Right Answer
					private void createResult(){
						// Joins the boxes that are not empty in order; e.g. boxes C, A and an
						// empty one give "CA", whose length 2 is below 3, so nothing is judged
						// yet.
						_result = "";
						for(int i=0; i<_wd_array.length; i++){
							if(_wd_btn[i].getText() != "")
								_result += _wd_btn[i].getText();
						}
						
						if(_result.length() == _wd_array.length){
							// The boxes hold uppercase letters while _word may be lowercase, so
							// case is ignored; 1 means right and 2 means wrong.
							if(_result.equalsIgnoreCase(_word))
								showMyDialog (1, null);
							else
								showMyDialog (2, null);
						}
					}
					
					//////////////////////////// Reading Data From Phone "word.dat"
					private String readData(){
					// Joins all lines of word.dat with no separator; if the file is missing or
					// cannot be read, the result is an empty string.
					String ret = "";

					try {
					InputStream inputStream = openFileInput("word.dat"); 
					if ( inputStream != null ) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();
					while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString); }
					inputStream.close();
					ret = stringBuilder.toString();
						}
						}
						catch (FileNotFoundException e) {
					e.getStackTrace();
						} catch (IOException e) {
					e.getStackTrace(); }
						return ret;
					}
					
					///////////////////// Writing "word.dat" to the phone as UTF-8
					private void writeData(String dataStr){
					// Overwrites word.dat in private mode with the given text encoded as UTF-8; an
					// IOException is swallowed.
					try {
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("word.dat", Context.MODE_PRIVATE),"utf-8");
					outputStreamWriter.write(dataStr);
					outputStreamWriter.close();
					}
					catch (IOException e) {
					e.getStackTrace();
					}
					}
					
					//////////////////// Final Answer 
					private void showMyDialog (int answer, String bmp){
						   // The result dialog cannot be closed by back or outside taps, so the
						   // player leaves it only through its button.
						   final Dialog dialog = new Dialog(this, R.style.dialogStyle);
						   dialog.setContentView(R.layout.dialog);
						   dialog.setCancelable(false);
						   dialog.setCanceledOnTouchOutside(false);
						   dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
						   final Button btnNext = (Button) dialog.findViewById(R.id.btnNext);
						   btnNext.setTypeface(_caviar);
						   ImageView imgtitle =(ImageView) dialog.findViewById(R.id.imageDialog);
						   if (answer == 1){
							   // The reward depends on how many clues are open: 1 gives 6 coins, 2
							   // or 3 give 4, 4 gives 3 and 5 or more give 2. E.g. level 12 with
							   // 30 coins and clues 2 and 3 opened (_pointCounter 3) writes
							   // "13|34".
							   if (_pointCounter >= 5){ _int_coin = _int_coin + 2;}
							   if (_pointCounter == 4){ _int_coin = _int_coin + 3;}
							   if (_pointCounter == 3){ _int_coin = _int_coin + 4;}
							   if (_pointCounter == 2){ _int_coin = _int_coin + 4;}
							   if (_pointCounter == 1){ _int_coin = _int_coin + 6;}
							   // The saved total starts from the in-memory balance, so hint
							   // spending for this word is included; e.g. 10 coins, 1 spent on the
							   // first letter, answered with one clue: 9 + 6 = 15.
							   writeData((Integer.parseInt(_lvl) + 1) +"|"+(Integer.parseInt(_St_coins)+_int_coin)); 
							   btnNext.setText(" Next (+"+_int_coin+") ");
							   imgtitle.setBackgroundResource(R.drawable.good_answer);
							   playsound (R.raw.coin);
							   
							   btnNext.setTypeface(_caviar);
							   btnNext.setOnClickListener(new View.OnClickListener() {
								                     @Override
							                         public void onClick(View v) {
							                                 dialog.dismiss();
							                                 finish();
							                                 // Restarting with the same Intent creates a fresh
							                                 // instance whose onCreate reads the level just
							                                 // written, so the next word appears.
							                                 startActivity(getIntent());
							                                     }
							                                                     });
							   }
						   
						   else if (answer == 2 ){
							 
							  // A wrong answer saves nothing; the filled boxes stay, and the
							  // player clears them by tapping.
							  imgtitle.setBackgroundResource(R.drawable.wrong_answer);
							  btnNext.setText("   Try Again!   ");
						      btnNext.setTypeface(_caviar);
						      btnNext.setOnClickListener(new View.OnClickListener() {
							                    @Override
						                       public void onClick(View v) {
						                    	   dialog.dismiss();
						                        }
						                                              });
						      }
						   dialog.show();
					}
					
					/////////////////////    Help Option in Game
					@SuppressLint("DefaultLocale") private void showHelpDialog (){
						// Builds the hint menu; each paid hint asks for confirmation when the
						// balance covers its cost and shows an OK-only notice otherwise, and the
						// menu closes as soon as an option is tapped.
						final Dialog dialog = new Dialog(this, R.style.dialogStyle);
						dialog.setContentView(R.layout.helpdialog_layout);
						dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
						
						final Button _first = (Button) dialog.findViewById(R.id.button1);
						final Button _fb = (Button) dialog.findViewById(R.id.button3);
						final Button _remove = (Button) dialog.findViewById(R.id.button2);
						final Button _random = (Button) dialog.findViewById(R.id.button4);
						final Button _reveal = (Button) dialog.findViewById(R.id.reveal);
						Button _btnclose = (Button) dialog.findViewById(R.id.btnclose);
						final Button  skip = (Button) dialog.findViewById(R.id.Skip);
						final TextView  reveal = (TextView) dialog.findViewById(R.id.reveal2);
						final TextView  textrandom = (TextView) dialog.findViewById(R.id.textrandom);
					    final TextView _textdel = (TextView) dialog.findViewById(R.id.textdel);
					    final TextView _txtfirst = (TextView) dialog.findViewById(R.id.txtfirst);
						_first.setTypeface(_caviar);
						_fb.setTypeface(_caviar);
						_remove.setTypeface(_caviar);
						_random.setTypeface(_caviar);
						_btnclose.setTypeface(_caviar);
						_reveal.setTypeface(_caviar);
						
						// Hides each hint already bought for this word; the remove option is also
						// hidden for words of 10 or more letters.
						if(optRemove3 || _wd_array.length>=10)
							{_remove.setVisibility(View.INVISIBLE);
							_textdel.setVisibility(View.INVISIBLE);}
						if(optFirstChar)
							{_first.setVisibility(View.INVISIBLE);
							_txtfirst.setVisibility(View.INVISIBLE);}
						if(optRandChar)
							{_random.setVisibility(View.INVISIBLE);
							textrandom.setVisibility(View.INVISIBLE);}
						if(optreveal)
							{_reveal.setVisibility(View.INVISIBLE);
							reveal.setVisibility(View.INVISIBLE);}
						dialog.show();

					    ////////////// Close Dialog
					   _btnclose.setOnClickListener(new View.OnClickListener() {
				                 @Override
				                  public void onClick(View v) {
				                      dialog.dismiss();
				                               }
				                                                            }); 
					   
					   
					   // Saves the next level with the current in-memory balance and restarts as
					   // after a correct answer, with no reward; the counter is static, so the
					   // increment made after finish is still seen by the next instance.
					   skip.setOnClickListener(new View.OnClickListener() {
			                 @Override
			                  public void onClick(View v) {
			                	  	writeData((Integer.parseInt(_lvl) + 1) +"|"+(Integer.parseInt(_St_coins))); 
							   
				                      dialog.dismiss();
				                      finish();
				                      startActivity(getIntent());
				                      _skip_answer=_skip_answer+1;
			                               }
			                                                            });  
					   ////////////////////// ON CLICK On Reveal BUTTON
					   _reveal.setOnClickListener(new View.OnClickListener() {
				                 // Costs 10 coins and sets optreveal so the option is gone from
				                 // later menus; the answer dialog joins the letters as stored in
				                 // _wd_array, which are lowercase after removeextras has run.
				                 @Override
				                  public void onClick(View v) {  
				                      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				                          @Override
				                          public void onClick(DialogInterface dialog, int which) {
				                              final Dialog answer = new Dialog(PlayActivity.this, R.style.dialogStyle);
				                              String ans="";
				                              switch (which){
				                                case DialogInterface.BUTTON_POSITIVE:
				                                	// The balance is checked again on YES; if it is
				                                	// below 10, control drops into the NEGATIVE case,
				                                	// which does nothing.
				                                	if(Integer.parseInt(_St_coins)>=10){
				                                    //Yes button clicked
				                                    optreveal=true;
				                                    answer.setContentView(R.layout.answer);
		 				                            answer.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
				                                    answer.setCancelable(true);
				                                    for (int i=0;i<_wd_array.length;i++)
				                                    	{
				                                    	ans = ans + _wd_array[i];
				                                    	
				                                    	}
				                                    
				                                    
				                                    final TextView _TextViewanswer = (TextView) answer.findViewById(R.id.textviewanswer);
				                                    _TextViewanswer.setText(ans);
				                                    // Only the in-memory balance and its label change
				                                    // here; word.dat changes at the next correct answer
				                                    // or skip.
				                                    _St_coins=""+(Integer.parseInt(_St_coins)-10);
				                                    txtCoin.setText(_St_coins);
				                
				                                    final Button _close = (Button) answer.findViewById(R.id.btnclose);
									   
				                                    _close.setOnClickListener(new View.OnClickListener() {
				                                    	@Override
				                                    	public void onClick(View v) {
				                                    		answer.dismiss();
				                                    	}
				                                    });
												   
				                                    answer.show();
				                                    
				                                    
				                                    break;
				                                	}
				                                
				                                case DialogInterface.BUTTON_NEGATIVE:
				                                    //No button clicked
				                                    break;
				                                }
				                            }
				                        };
						   
				                      AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
				                      builder.setTitle("Reveal the answer!").setIcon(R.drawable.p_help); 
				                      if(Integer.parseInt(_St_coins)>=10){
				                      builder.setMessage("Do you want to reveal the answer for 10 coins?");           
				                      builder.setNegativeButton("NO", dialogClickListener)
				                      	.setPositiveButton("YES", dialogClickListener).show();
				                          }
				                      else{
				                      builder.setMessage("You must have 10 coins!");  
				    
				                      builder.setNegativeButton(" OK ", dialogClickListener).show();
				                      }
				                      dialog.dismiss();
				                                    }
				          });
					   
					   //////////////////////////////////////////////// ON CLICK 1st Character
					   _first.setOnClickListener(new View.OnClickListener() {
				                 // Costs 1 coin. performClick on box 0 sends any letter already
				                 // there back to its button; then the box gets the answer's first
				                 // letter and loses its listener, so a tap cannot clear it, and
				                 // one button with that letter is hidden, e.g. the first C button
				                 // for "cat".
				                 @Override
				                  public void onClick(View v) {
				                      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				                          @Override
				                          public void onClick(DialogInterface dialog, int which) {
				                              switch (which){
				                                case DialogInterface.BUTTON_POSITIVE:
				                                	if(Integer.parseInt(_St_coins)>=1){
				                                    //Yes button clicked
				                                    optFirstChar = true;
				                                    
				                                    _St_coins=""+(Integer.parseInt(_St_coins)-1);
				                                    txtCoin.setText(_St_coins);
				                                    // A letter the player put in this box goes back to its button.
				                                    _wd_btn[0].performClick();
				                                    _wd_btn[0].setText(_wd_array[0].toUpperCase());
				                                    _wd_btn[0].setOnClickListener(null);
				                                    for(int i=0; i<12; i++)
				                                    	{ 
				                                    	if(_randomB[i].getText().equals(_wd_array[0].toUpperCase()))
				                                    		{
				                                    		_randomB[i].setVisibility(View.INVISIBLE);
				                                    		i=12;
				                                    		}
				                                    	}//end of for
				                                    
				                                    break;
				                                	}
				                                
				                                case DialogInterface.BUTTON_NEGATIVE:
				                                    //No button clicked
				                                    break;
				                                }
				                            }
				                        };

				                      AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
				                      builder.setTitle("DISCOVER 1st LETTER!").setIcon(R.drawable.p_help); 
				                      if(Integer.parseInt(_St_coins)>=1){
				                      builder.setMessage("Do you want to discover 1st letter for 1 coins?");           
				                      builder.setNegativeButton("NO", dialogClickListener)
				                      	.setPositiveButton("YES", dialogClickListener).show();
				                          }
				                      else{
				                      builder.setMessage("You must have 1 coins!");  
				    
				                      builder.setNegativeButton(" OK ", dialogClickListener).show();
				                      }
				                      dialog.dismiss();
				                                    }
				                                                                                            });
 
					   /////////////////////////////////////// ANY CHAR   
					   _random.setOnClickListener(new View.OnClickListener() {
				                 // Costs 2 coins; after the balance check, one box picked with
				                 // SecureRandom is filled with its correct letter and locked, the
				                 // same way as the first-letter hint.
				                 @Override
				                  public void onClick(View v) {
				                      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				                          @Override
				                          public void onClick(DialogInterface dialog, int which) {
				                              switch (which){
				                                case DialogInterface.BUTTON_POSITIVE:
				                                	if(Integer.parseInt(_St_coins)>=2){
				                                    //Yes button clicked
				                                    optRandChar = true;
				                                    
				                                    _St_coins=""+(Integer.parseInt(_St_coins)-2);
				                                    txtCoin.setText(_St_coins);
										            
										            SecureRandom r = new SecureRandom();
													int pos = r.nextInt(_wd_array.length);
													_wd_btn[pos].performClick();
													_wd_btn[pos].setText(_wd_array[pos].toUpperCase());
													_wd_btn[pos].setOnClickListener(null);
													for(int i=0; i<12; i++)
				                                    	{ 
				                                    	if(_randomB[i].getText().equals(_wd_array[pos].toUpperCase()))
				                                    		{
				                                    		_randomB[i].setVisibility(View.INVISIBLE);
				                                    		i=12;
				                                    		}
				                                    	}//end of for
				                                 	
				                                   
				                                    break;
				                                	}
				                                
				                                case DialogInterface.BUTTON_NEGATIVE:
				                                    //No button clicked
				                                    break;
				                                }
				                            }
				                        };

				                      AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
				                      builder.setTitle("DISCOVER ANY LETTER!").setIcon(R.drawable.p_help); 
				                      if(Integer.parseInt(_St_coins)>=2){
				                      builder.setMessage("Do you want to discover a random letter for 2 coins?");           
				                      builder.setNegativeButton("NO", dialogClickListener)
				                      	.setPositiveButton("YES", dialogClickListener).show();
				                          }
				                      else{
				                      builder.setMessage("You must have 2 coins!");  
				    
				                      builder.setNegativeButton(" OK ", dialogClickListener).show();
				                      }
				                      dialog.dismiss();
				                                    }
				                                                      });

					   //////////////////////////////// SHARE SCREENSHOT
					   _fb.setOnClickListener(new View.OnClickListener() {
			                 // Draws pic_layout into a bitmap, encodes it as PNG and passes the
			                 // bytes and the current level to uploadPhotoActivity as extras, then
			                 // closes the menu.
			                 @Override
			                  public void onClick(View v) {
			                      ByteArrayOutputStream stream = new ByteArrayOutputStream();
			                      getBitmapFromView().compress(Bitmap.CompressFormat.PNG, 100, stream);
			                      byte[] byteArray = stream.toByteArray();
			                  
			                      Intent i = new Intent(PlayActivity.this, uploadPhotoActivity.class);
			                      i.putExtra("image", byteArray);
			                      i.putExtra("lvl", _lvl);
			                    
			                      startActivity (i);
								
			                      dialog.dismiss();				 
			                               }
			                                                               });
					         ////////////////////////////////////// ON REMOVE 3  
					   _remove.setOnClickListener(new View.OnClickListener() {
			                 // Costs 3 coins and calls removeextras once, setting optRemove3 so
			                 // the option is hidden in later menus.
			                 @Override
			                  public void onClick(View v) {
			                      DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			                          @Override
			                          public void onClick(DialogInterface dialog, int which) {
			                              switch (which){
			                                case DialogInterface.BUTTON_POSITIVE:
			                                	if(Integer.parseInt(_St_coins)>=3){
			                                    //Yes button clicked
			                                    optRemove3 = true; 
			                                    
			                                    _St_coins=""+(Integer.parseInt(_St_coins)-3);
			                                    txtCoin.setText(_St_coins); 
			                                    removeextras();
			                                    break;
			                                	}
			                                
			                                case DialogInterface.BUTTON_NEGATIVE:
			                                    //No button clicked
			                                    break;
			                                }
			                            }
			                        };

			                      AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
			                      builder.setTitle("REMOVE Extras LETTERS?").setIcon(R.drawable.p_help); 
			                      if(Integer.parseInt(_St_coins)>=3){
			                      builder.setMessage("Do you want to Remove Extra letters for 3 coins?");           
			                      builder.setNegativeButton("NO", dialogClickListener)
			                      	.setPositiveButton("YES", dialogClickListener).show();
			                          }
			                      else{
			                      builder.setMessage("You must have at Least 3 coins!");  
			    
			                      builder.setNegativeButton(" OK ", dialogClickListener).show();
			                      }
			                      dialog.dismiss();
			                               }
			                                                               });
					      }
					 
					//// Function to share screen shot 
					  
					    public Bitmap getBitmapFromView() {
					        // The bitmap takes the layout's current width and height, so the view
					        // must already be laid out; the background, or white when there is
					        // none, is drawn first and the view on top.
					        LinearLayout view = (LinearLayout) findViewById(R.id.pic_layout);
					        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					                Bitmap.Config.ARGB_8888);
					        Canvas canvas = new Canvas(returnedBitmap);
					        Drawable bgDrawable =view.getBackground();
					        if (bgDrawable!=null) 
					        	bgDrawable.draw(canvas);
					        else 
					        	canvas.drawColor(Color.WHITE);
					        view.draw(canvas);
					        return returnedBitmap;
					    }
					
					    
					    /**
					     * Lowercases and trims the answer letters in place, then visits each of
					     * the 12 indices once in shuffled order and hides every button whose text
					     * is not one of those letters. The order does not change which buttons end
					     * up hidden, and extra copies of answer letters stay; e.g. for "cat"
					     * buttons D and Q are hidden while a second C stays.
					     */
					    public void removeextras() {
							int value=0;
							////////////////////////// REMOVE EXTRA LETTERS
							ArrayList<Integer> list = new ArrayList<Integer>(12);
							for (int i = 0; i<12; i++)
								list.add(i);
							Collections.shuffle(list);
							for(int l=0;l<_wd_array.length;l++){
								_wd_array[l] = _wd_array[l].toLowerCase().trim(); 
							}
							for(int x=0; x<12; x++){
								// The list holds 12 indices and the loop runs 12 times, so each
								// pass takes a fresh index.
								if(!list.isEmpty())
								{
									value = list.remove(0);
								}
								if(!Arrays.asList(_wd_array).contains(_randomB[value].getText().toString().toLowerCase().trim()))
									_randomB[value].setVisibility(View.INVISIBLE); 
							}

						}

						////////// PLAY SOUND 
						private void playsound(int i){
							try{
								// The previous sound is released before a new one starts, so only
								// one MediaPlayer is held; each instance holds its own, so an old
								// instance's onDestroy leaves the new one's sound playing.
								if(mp!=null){
									mp.release();
								}
								mp = MediaPlayer.create(PlayActivity.this, i);
								mp.start();
							}
							catch(Exception e){
								// Any failure to create or start the player is swallowed, so the
								// game goes on without that sound.
								e.getStackTrace();
							}
						}


						@Override
						protected void onResume() {
						super.onResume();
						// Starts the timer each time the screen returns; on first launch this
						// follows the start already made in onCreate.
						chronometer.start();
						}

						@Override
						protected void onDestroy() {
							// Releases the last sound player before the activity is destroyed.
							if(mp!=null)
								mp.release();
					
							super.onDestroy();
						}}
