/*
 * Hosts the Game render loop in a full-screen portrait activity, stacking the game view, an ad
 * banner, a song-select button and a hidden result panel in one FrameLayout. The select button
 * opens a file dialog, and a successful pick stores the path in GameLoop.file and sets
 * Game.currentScreen to 1. Results pass through the public static fields showScore, score and sub.
 * A background thread checks showScore once a second, compares score with the best stored in an
 * external file named by sub, saves it when beaten, and shows the panel. The panel's buttons then
 * set Game.restart or send the game back to screen 0.
 */
package com.solvetor.musicwarp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.lamerman.FileDialog;
import com.solvetor.screens.GameLoop;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class AndroidStarter extends AndroidApplication {
	/**
	 * Set true to ask for the result panel; the polling thread clears it once the panel update is
	 * posted.
	 */
	public static Boolean showScore=false;
	public static int score=0;
	Button button;
	/**
	 * sub names the file, under the external app folder, that holds the best score to compare
	 * against.
	 */
	public static String song="", sub="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Creates the view that drives Game's lifecycle callbacks; it is added to the frame below,
        // not set as content directly.
        View v=this.initializeForView(new Game(), false, new FillResolutionStrategy(), 0);
         
        AdView ad = setupAds();
                
    	// FrameLayout draws children in the order added, so the ad, button and result panel sit
    	// over the game view.
    	FrameLayout l=new FrameLayout(this);
        addContentView(l, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        
        button=new Button(this);
        button.setBackgroundResource(R.drawable.select);
        button.setText(R.string.select);
        button.setGravity(Gravity.BOTTOM);
        button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), FileDialog.class);
				// If a lastPath file exists holding, for example, "/sdcard/music", the dialog
				// opens there; otherwise it opens at /sdcard.
				if(Gdx.files.external("com.solvetor.musicwarp/lastPath").exists()){
					intent.putExtra("START_PATH", Gdx.files.external("com.solvetor.musicwarp/lastPath").readString());
				}else{
					intent.putExtra("START_PATH", "/sdcard");
				}
				// onActivityResult ignores this request code and only checks for RESULT_OK.
				startActivityForResult(intent, 1);
				
			}
		});
        l.addView(v, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        l.addView(ad, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        l.addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.BOTTOM |Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
        
        final LinearLayout finished = (LinearLayout)getLayoutInflater().inflate(R.layout.finished,null);
        // The panel must be in the content before the findViewById lookups below, which search the
        // activity's views.
        l.addView(finished, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
        finished.setVisibility(View.INVISIBLE);
        
        Button pab=(Button)findViewById(R.id.pab);
        Button mmb=(Button)findViewById(R.id.mmb);
        
        pab.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Game.render acts on restart on its next frame; with currentScreen still 1, a
				// fresh GameLoop replaces the rebuilt menu.
				Game.restart=true;
				finished.setVisibility(View.INVISIBLE);
			}
		});
        mmb.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Game.currentScreen=0;
				finished.setVisibility(View.INVISIBLE);
				// Shows the select button again, since a successful pick hid it.
				button.setVisibility(View.VISIBLE);
			}
		});
        
        Game.currentScreen=0;
        ad.requestFreshAd();
        ad.bringToFront();
        AdManager.setTestDevices( new String[] { "YOUR_TEST_DEVICE_ID",} );  
        // Polls once a second for a finished round and shows the result panel
        Thread t= new Thread(new Runnable() {
			
			public void run() {
				// The outer loop resumes polling after an interrupt; both loops stop once the
				// activity is destroyed.
				while(!isDestroyed()){
					try {
						while(!isDestroyed()){
							Thread.sleep(1000);
							if(showScore){
								// Views may only be changed on the UI thread, so the file and
								// panel work is posted there.
								runOnUiThread(new Runnable() {
									
									public void run() {
										 // Creates the app folder so that writing the score file
										 // has a parent directory.
										 Gdx.files.external("com.solvetor.musicwarp").mkdirs();
										String oldScore="0";
										if(Gdx.files.external("com.solvetor.musicwarp/"+sub).exists()){
											oldScore=Gdx.files.external("com.solvetor.musicwarp/"+sub).readString();
										}
										ImageView beaten=((ImageView)findViewById(R.id.beatenscore));
										ImageView failed=((ImageView)findViewById(R.id.failedscore));
										beaten.setVisibility(View.VISIBLE);
										failed.setVisibility(View.VISIBLE);
										// If the stored value is "120" and score is 150, the
										// failed image is hidden and 150 is written. A score of
										// 120 or less keeps the failed image and hides the beaten
										// one.
										if(Integer.parseInt(oldScore)<score){
											failed.setVisibility(View.INVISIBLE);
											BufferedWriter out = new BufferedWriter(new OutputStreamWriter(Gdx.files.external("com.solvetor.musicwarp/"+sub).write(false)));
											try {
												out.write(Integer.toString(score));
										        out.close();
									        } catch (IOException e) {
							                }
										}else{
											beaten.setVisibility(View.INVISIBLE);
										}
										finished.setVisibility(View.VISIBLE);
									}
								});
								// Cleared right after posting, so each request gives one panel
								// update; the posted code reads score and sub only when it runs.
								showScore=false;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}				
			}
		});
        t.start();

        
    }
    
    
    @Override
    public synchronized void onActivityResult(final int requestCode,
            int resultCode, final Intent data) {
 
        // A cancelled dialog leaves the screen and the button as they were.
        if (resultCode == Activity.RESULT_OK) {
            Game.currentScreen=1;
            // GameLoop reads this static path when Game builds it on the next frame after
            // currentScreen becomes 1.
            GameLoop.file=data.getStringExtra("RESULT_PATH");
            button.setVisibility(View.INVISIBLE);
        }
    }
  
    /**
     * Builds the banner with colours, keywords and a 60-second request interval; each listener
     * override only calls the superclass.
     */
    private AdView setupAds(){
    	AdView ad= new AdView(this);
        ad.setBackgroundColor(Color.BLACK);
        ad.setPrimaryTextColor(Color.WHITE);
        ad.setSecondaryTextColor(Color.LTGRAY);
        ad.setKeywords("game,music,space,collecting,guitar,hero,audiosurf,notes,beat,matching,audio");
        ad.setRequestInterval(60);
        ad.setAdListener(new SimpleAdListener(){

			@Override
			public void onFailedToReceiveAd(AdView adView) {
				super.onFailedToReceiveAd(adView);
			}

			@Override
			public void onFailedToReceiveRefreshedAd(AdView adView) {
				super.onFailedToReceiveRefreshedAd(adView);
			}

			@Override
			public void onReceiveAd(AdView adView) {
				super.onReceiveAd(adView);
				
			}

			@Override
			public void onReceiveRefreshedAd(AdView adView) {
				super.onReceiveRefreshedAd(adView);
			}
        });
        return ad;
    }
}
