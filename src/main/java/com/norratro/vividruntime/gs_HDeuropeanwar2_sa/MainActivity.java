/*
 * Starts the game and connects the Android activity lifecycle to a native library. onCreate
 * measures the screen into static GlobalValues fields, sets the data directory, bumps a play
 * counter in DatabaseHelper, then hands a table of bundled raw resources to NdkInteropClass before
 * inflating the layout. After that, the lifecycle callbacks forward pause, resume, sound and
 * shutdown events to NdkInteropClass. The back key pauses the game and asks for confirmation
 * before finishing. GlobalValues is the shared state: onCreate writes its size, scale and path
 * fields before any resource or layout work.
 */
package com.norratro.vividruntime.gs_HDeuropeanwar2_sa;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solvotro.gamecore.DatabaseHelper;
import com.solvotro.gamecore.GlobalValues;
import com.solvotro.gamecore.NdkInteropClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	static {
		System.loadLibrary("ewar2lib");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// requestWindowFeature must be called before setContentView, which runs at the end of
		// onCreate, or the platform throws; the two setFlags calls each set one flag without
		// clearing other window flags.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
		
		// getMetrics overwrites the fields of dm with the default display's values, so the sizes
		// read next come from the window manager's display rather than only from the resource
		// configuration.
		DisplayMetrics dm=getResources().getDisplayMetrics();
    	this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	//获取窗口分辩率
    	GlobalValues.WindowWidth = dm.widthPixels;
    	GlobalValues.WindowHeight = dm.heightPixels;  
    	// On API levels 11 and 12 only, 48 pixels are taken off the height before the scale
    	// factors are computed, so ScaleRateY reflects the reduced height; on every other level
    	// the full height is kept.
    	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB
    			|| Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1)
    		GlobalValues.WindowHeight-=48;
    	// Scale factors relate the real screen to a 1024x768 layout; for example a 1280x800 screen
    	// gives ScaleRateX 1.25 and ScaleRateY about 1.042, and on API 11 the height becomes 752,
    	// giving ScaleRateY about 0.979.
    	GlobalValues.ScaleRateX=GlobalValues.WindowWidth/1024.0f;
    	GlobalValues.ScaleRateY=GlobalValues.WindowHeight/768.0f;
    	
    	System.out.println("GlobalValues.WindowWidth:"+GlobalValues.WindowWidth+
    			",GlobalValues.WindowHeight:"+GlobalValues.WindowHeight);
    	System.out.println("GlobalValues.ScaleRateX:"+GlobalValues.ScaleRateX+
    			",GlobalValues.ScaleRateY:"+GlobalValues.ScaleRateY);
    	      	
    	// Ensures DataPathRoot ends with the platform separator, so a file name can be appended
    	// directly; for example ".../files" becomes ".../files/", while a path that already ends
    	// in the separator is left unchanged.
    	GlobalValues.DataPathRoot=getFilesDir().getAbsolutePath();
    	if(!GlobalValues.DataPathRoot.endsWith(File.separator))
    		GlobalValues.DataPathRoot+=File.separator;
    	boolean bShowAd=false;
    	// The database is read and written in one pass and then closed: the stored play count is
    	// read, increased by one and saved together with the purchase flag as 1 or 0, so a count
    	// of 3 is stored as 4 on this launch.
    	DatabaseHelper db = new DatabaseHelper(this);
    	boolean purchased=db.getPurchsed();
    	
    	int nPlay=db.getPlayCount();
    	
    	db.UpdatePurchsedStatus(nPlay+1, purchased?1:0);
    	db.close();
    	
    	// bShowAd is assigned false in every branch, whatever the purchase flag or the play count,
    	// so the block below runs on each launch.
    	if(purchased==true)
    	{
    		bShowAd=false;

    	}else
    	{
    		
    		if(nPlay>3)
    		{
    			bShowAd=false;
    		}else
    		{
    			
    			bShowAd=false;
    		}
    	}

       	// initResource runs before setContentView, so the resource table has been handed to
       	// NdkInteropClass by the time the main layout is inflated.
       	if(bShowAd==false )
    	{	
    		initResource();  		
    		setContentView(R.layout.main);
    	}
	}
	
	
	/**
	 * Builds the table the native side uses to find bundled files. Each key is a file name with
	 * its extension, and each value is the id of the matching file in res/raw. Raw resource names
	 * may only contain lower-case letters, digits and underscores, so "Default.png" maps to
	 * default_png and "InfoPlist.strings" to infoplist_strings. The whole table is passed to
	 * NdkInteropClass.initResource in a single call at the end.
	 */
	void initResource()
	{	
		// A HashMap keeps one value per key, so a name put a second time replaces the earlier
		// entry; icon.png and mainbg.png are put twice with the same ids, so the result is
		// unchanged.
		Map<String,Integer> vResource = new HashMap<String,Integer>();
		// Passed to NdkInteropClass.initResource empty, because nothing is added to it in this
		// method.
		ArrayList<String> vMultiLanguageResource = new ArrayList<String>();
		vResource.put("area.bin", R.raw.area_bin);
		vResource.put("area1.png", R.raw.area1_png);
		vResource.put("area1.pvr", R.raw.area1_pvr);
		vResource.put("area1.xml", R.raw.area1_xml);
		vResource.put("area2.png", R.raw.area2_png);
		vResource.put("area2.pvr", R.raw.area2_pvr);
		vResource.put("area2.xml", R.raw.area2_xml);
		vResource.put("area3.png", R.raw.area3_png);
		vResource.put("area3.pvr", R.raw.area3_pvr);
		vResource.put("area3.xml", R.raw.area3_xml);
		vResource.put("area4.png", R.raw.area4_png);
		vResource.put("area4.pvr", R.raw.area4_pvr);
		vResource.put("area4.xml", R.raw.area4_xml);
		vResource.put("area5.png", R.raw.area5_png);
		vResource.put("area5.pvr", R.raw.area5_pvr);
		vResource.put("area5.xml", R.raw.area5_xml);
		vResource.put("area6.png", R.raw.area6_png);
		vResource.put("area6.pvr", R.raw.area6_pvr);
		vResource.put("area6.xml", R.raw.area6_xml);
		vResource.put("areadef.xml", R.raw.areadef_xml);
		vResource.put("areamark.raw", R.raw.areamark_raw);
		vResource.put("army.png", R.raw.army_png);
		vResource.put("army.xml", R.raw.army_xml);
		vResource.put("artillery_de.png", R.raw.artillery_de_png);
		vResource.put("artillery_de.xml", R.raw.artillery_de_xml);
		vResource.put("artillery_etc.png", R.raw.artillery_etc_png);
		vResource.put("artillery_etc.xml", R.raw.artillery_etc_xml);
		vResource.put("artillery_fr.png", R.raw.artillery_fr_png);
		vResource.put("artillery_fr.xml", R.raw.artillery_fr_xml);
		vResource.put("artillery_gb.png", R.raw.artillery_gb_png);
		vResource.put("artillery_gb.xml", R.raw.artillery_gb_xml);
		vResource.put("artillery_it.png", R.raw.artillery_it_png);
		vResource.put("artillery_it.xml", R.raw.artillery_it_xml);
		vResource.put("artillery_su.png", R.raw.artillery_su_png);
		vResource.put("artillery_su.xml", R.raw.artillery_su_xml);
		vResource.put("battle.mp3", R.raw.battle_mp3);
		vResource.put("battlebg.png", R.raw.battlebg_png);
		vResource.put("battlebg.pvr", R.raw.battlebg_pvr);
		vResource.put("battlebg.xml", R.raw.battlebg_xml);
		vResource.put("battleboard.png", R.raw.battleboard_png);
		vResource.put("battleintro.png", R.raw.battleintro_png);
		vResource.put("battleintro1.png", R.raw.battleintro1_png);
		vResource.put("battleintro2.png", R.raw.battleintro2_png);
		vResource.put("battleintro3.png", R.raw.battleintro3_png);
		vResource.put("battleintro4.png", R.raw.battleintro4_png);
		vResource.put("battleintro5.png", R.raw.battleintro5_png);
		vResource.put("battleintro6.png", R.raw.battleintro6_png);
		vResource.put("battleintro7.png", R.raw.battleintro7_png);
		vResource.put("battleintro8.png", R.raw.battleintro8_png);
		vResource.put("battletitle_de_1.png", R.raw.battletitle_de_1_png);
		vResource.put("battletitle_de_2.png", R.raw.battletitle_de_2_png);
		vResource.put("battletitle_de_3.png", R.raw.battletitle_de_3_png);
		vResource.put("battletitle_de_4.png", R.raw.battletitle_de_4_png);
		vResource.put("battletitle_fr_1.png", R.raw.battletitle_fr_1_png);
		vResource.put("battletitle_fr_2.png", R.raw.battletitle_fr_2_png);
		vResource.put("battletitle_fr_3.png", R.raw.battletitle_fr_3_png);
		vResource.put("battletitle_fr_4.png", R.raw.battletitle_fr_4_png);
		vResource.put("battletitle_gb_1.png", R.raw.battletitle_gb_1_png);
		vResource.put("battletitle_gb_2.png", R.raw.battletitle_gb_2_png);
		vResource.put("battletitle_gb_3.png", R.raw.battletitle_gb_3_png);
		vResource.put("battletitle_gb_4.png", R.raw.battletitle_gb_4_png);
		vResource.put("battletitle_su_1.png", R.raw.battletitle_su_1_png);
		vResource.put("battletitle_su_2.png", R.raw.battletitle_su_2_png);
		vResource.put("battletitle_su_3.png", R.raw.battletitle_su_3_png);
		vResource.put("battletitle_su_4.png", R.raw.battletitle_su_4_png);
		vResource.put("battle_conquest.xml", R.raw.battle_conquest_xml);
		vResource.put("battle_de1.xml", R.raw.battle_de1_xml);
		vResource.put("battle_de2.xml", R.raw.battle_de2_xml);
		vResource.put("battle_de3.xml", R.raw.battle_de3_xml);
		vResource.put("battle_de4.xml", R.raw.battle_de4_xml);
		vResource.put("battle_fr1.xml", R.raw.battle_fr1_xml);
		vResource.put("battle_fr2.xml", R.raw.battle_fr2_xml);
		vResource.put("battle_fr3.xml", R.raw.battle_fr3_xml);
		vResource.put("battle_fr4.xml", R.raw.battle_fr4_xml);
		vResource.put("battle_gb1.xml", R.raw.battle_gb1_xml);
		vResource.put("battle_gb2.xml", R.raw.battle_gb2_xml);
		vResource.put("battle_gb3.xml", R.raw.battle_gb3_xml);
		vResource.put("battle_gb4.xml", R.raw.battle_gb4_xml);
		vResource.put("battle_su1.xml", R.raw.battle_su1_xml);
		vResource.put("battle_su2.xml", R.raw.battle_su2_xml);
		vResource.put("battle_su3.xml", R.raw.battle_su3_xml);
		vResource.put("battle_su4.xml", R.raw.battle_su4_xml);
		vResource.put("begin.mp3", R.raw.begin_mp3);
		vResource.put("bg_gameover.png", R.raw.bg_gameover_png);
		vResource.put("bg_winner.png", R.raw.bg_winner_png);
		vResource.put("bg_winner_conquest.png", R.raw.bg_winner_conquest_png);
		vResource.put("bg_winner_de.png", R.raw.bg_winner_de_png);
		vResource.put("bg_winner_fr.png", R.raw.bg_winner_fr_png);
		vResource.put("bg_winner_gb.png", R.raw.bg_winner_gb_png);
		vResource.put("bg_winner_su.png", R.raw.bg_winner_su_png);
		vResource.put("blank.png", R.raw.blank_png);
		vResource.put("board_failure.png", R.raw.board_failure_png);
		vResource.put("board_victory.png", R.raw.board_victory_png);
		vResource.put("box1.png", R.raw.box1_png);
		vResource.put("box2.png", R.raw.box2_png);
		vResource.put("box3.png", R.raw.box3_png);
		vResource.put("btn.wav", R.raw.btn_wav);
		vResource.put("buycardbg.png", R.raw.buycardbg_png);
		vResource.put("cancel.wav", R.raw.cancel_wav);
		vResource.put("cannon.wav", R.raw.cannon_wav);
		vResource.put("cardtex.png", R.raw.cardtex_png);
		vResource.put("cardtex.xml", R.raw.cardtex_xml);
		vResource.put("celebrate.wav", R.raw.celebrate_wav);
		vResource.put("chapter_1.png", R.raw.chapter_1_png);
		vResource.put("chapter_2.png", R.raw.chapter_2_png);
		vResource.put("chapter_3.png", R.raw.chapter_3_png);
		vResource.put("chapter_4.png", R.raw.chapter_4_png);
		vResource.put("conquest.xml", R.raw.conquest_xml);
		vResource.put("Default.png", R.raw.default_png);
		vResource.put("dice.png", R.raw.dice_png);
		vResource.put("dice.wav", R.raw.dice_wav);
		vResource.put("dice.xml", R.raw.dice_xml);
		vResource.put("diceback.png", R.raw.diceback_png);
		vResource.put("draft.wav", R.raw.draft_wav);
		vResource.put("eff.png", R.raw.eff_png);
		vResource.put("eff.xml", R.raw.eff_xml);
		vResource.put("effect_exp.xml", R.raw.effect_exp_xml);
		vResource.put("effect_gunfire.xml", R.raw.effect_gunfire_xml);
		vResource.put("effect_shipfire.xml", R.raw.effect_shipfire_xml);
		vResource.put("effect_tankfire.xml", R.raw.effect_tankfire_xml);
		vResource.put("exp.wav", R.raw.exp_wav);
		vResource.put("failure.wav", R.raw.failure_wav);
		vResource.put("fire.wav", R.raw.fire_wav);
		vResource.put("flag.png", R.raw.flag_png);
		vResource.put("flag.xml", R.raw.flag_xml);
		vResource.put("font1.fnt", R.raw.font1_fnt);
		vResource.put("font1.png", R.raw.font1_png);
		vResource.put("fps.fnt", R.raw.fps_fnt);
		vResource.put("fps.png", R.raw.fps_png);
		vResource.put("gunfire.wav", R.raw.gunfire_wav);
		vResource.put("help01.png", R.raw.help01_png);
		vResource.put("help02.png", R.raw.help02_png);
		vResource.put("help03.png", R.raw.help03_png);
		vResource.put("help04.png", R.raw.help04_png);
		vResource.put("help05.png", R.raw.help05_png);
		vResource.put("help06.png", R.raw.help06_png);
		vResource.put("help07.png", R.raw.help07_png);
		vResource.put("help08.png", R.raw.help08_png);
		vResource.put("help09.png", R.raw.help09_png);
		vResource.put("help10.png", R.raw.help10_png);
		vResource.put("helpbg.png", R.raw.helpbg_png);
		vResource.put("icon.png", R.raw.icon_png);
		vResource.put("icon512.png", R.raw.icon512_png);
		vResource.put("loading.png", R.raw.loading_png);
		vResource.put("logo.png", R.raw.logo_png);
		vResource.put("mainbg.png", R.raw.mainbg_png);
		vResource.put("map1.png", R.raw.map1_png);
		vResource.put("map1.pvr", R.raw.map1_pvr);
		vResource.put("map2.png", R.raw.map2_png);
		vResource.put("map2.pvr", R.raw.map2_pvr);
		vResource.put("map3.png", R.raw.map3_png);
		vResource.put("map3.pvr", R.raw.map3_pvr);
		vResource.put("map4.png", R.raw.map4_png);
		vResource.put("map4.pvr", R.raw.map4_pvr);
		vResource.put("map5.png", R.raw.map5_png);
		vResource.put("map5.pvr", R.raw.map5_pvr);
		vResource.put("map6.png", R.raw.map6_png);
		vResource.put("map6.pvr", R.raw.map6_pvr);
		vResource.put("menubox.png", R.raw.menubox_png);
		vResource.put("move.wav", R.raw.move_wav);
		vResource.put("num.png", R.raw.num_png);
		vResource.put("num.xml", R.raw.num_xml);
		vResource.put("num1.fnt", R.raw.num1_fnt);
		vResource.put("num1.png", R.raw.num1_png);
		vResource.put("num2.fnt", R.raw.num2_fnt);
		vResource.put("num2.png", R.raw.num2_png);
		vResource.put("occupy.wav", R.raw.occupy_wav);
		vResource.put("optionsbg.png", R.raw.optionsbg_png);
		vResource.put("over.mp3", R.raw.over_mp3);
		vResource.put("ready.wav", R.raw.ready_wav);
		vResource.put("savebg.png", R.raw.savebg_png);
		vResource.put("selbattle.png", R.raw.selbattle_png);
		vResource.put("selbattle.xml", R.raw.selbattle_xml);
		vResource.put("selbattlebg.png", R.raw.selbattlebg_png);
		vResource.put("selcountry.png", R.raw.selcountry_png);
		vResource.put("selcountry.xml", R.raw.selcountry_xml);
		vResource.put("selcountrybg.png", R.raw.selcountrybg_png);
		vResource.put("select.wav", R.raw.select_wav);
		vResource.put("ship.png", R.raw.ship_png);
		vResource.put("ship.wav", R.raw.ship_wav);
		vResource.put("ship.xml", R.raw.ship_xml);
		vResource.put("soldier.png", R.raw.soldier_png);
		vResource.put("soldier.xml", R.raw.soldier_xml);
		vResource.put("tank_de.png", R.raw.tank_de_png);
		vResource.put("tank_de.xml", R.raw.tank_de_xml);
		vResource.put("tank_etc.png", R.raw.tank_etc_png);
		vResource.put("tank_etc.xml", R.raw.tank_etc_xml);
		vResource.put("tank_fr.png", R.raw.tank_fr_png);
		vResource.put("tank_fr.xml", R.raw.tank_fr_xml);
		vResource.put("tank_gb.png", R.raw.tank_gb_png);
		vResource.put("tank_gb.xml", R.raw.tank_gb_xml);
		vResource.put("tank_it.png", R.raw.tank_it_png);
		vResource.put("tank_it.xml", R.raw.tank_it_xml);
		vResource.put("tank_su.png", R.raw.tank_su_png);
		vResource.put("tank_su.xml", R.raw.tank_su_xml);
		vResource.put("territories_conquest.xml", R.raw.territories_conquest_xml);
		vResource.put("territories_de1.xml", R.raw.territories_de1_xml);
		vResource.put("territories_de2.xml", R.raw.territories_de2_xml);
		vResource.put("territories_de3.xml", R.raw.territories_de3_xml);
		vResource.put("territories_de4.xml", R.raw.territories_de4_xml);
		vResource.put("territories_fr1.xml", R.raw.territories_fr1_xml);
		vResource.put("territories_fr2.xml", R.raw.territories_fr2_xml);
		vResource.put("territories_fr3.xml", R.raw.territories_fr3_xml);
		vResource.put("territories_fr4.xml", R.raw.territories_fr4_xml);
		vResource.put("territories_gb1.xml", R.raw.territories_gb1_xml);
		vResource.put("territories_gb2.xml", R.raw.territories_gb2_xml);
		vResource.put("territories_gb3.xml", R.raw.territories_gb3_xml);
		vResource.put("territories_gb4.xml", R.raw.territories_gb4_xml);
		vResource.put("territories_su1.xml", R.raw.territories_su1_xml);
		vResource.put("territories_su2.xml", R.raw.territories_su2_xml);
		vResource.put("territories_su3.xml", R.raw.territories_su3_xml);
		vResource.put("territories_su4.xml", R.raw.territories_su4_xml);
		vResource.put("text_failure.png", R.raw.text_failure_png);
		vResource.put("text_gameover.png", R.raw.text_gameover_png);
		vResource.put("text_victory.png", R.raw.text_victory_png);
		vResource.put("text_winner.png", R.raw.text_winner_png);
		vResource.put("Thumbs.db", R.raw.thumbs_db);
		vResource.put("title.png", R.raw.title_png);
		vResource.put("title.xml", R.raw.title_xml);
		vResource.put("ui.png", R.raw.ui_png);
		vResource.put("ui.xml", R.raw.ui_xml);
		vResource.put("victory.wav", R.raw.victory_wav);
		vResource.put("battlelist.xml", R.raw.battlelist_xml);
		vResource.put("cards.xml", R.raw.cards_xml);
		vResource.put("font2.fnt", R.raw.font2_fnt);
		vResource.put("font2.png", R.raw.font2_png);
		vResource.put("helptext.xml", R.raw.helptext_xml);
		vResource.put("InfoPlist.strings", R.raw.infoplist_strings);
		vResource.put("Localizable.strings", R.raw.localizable_strings);
		vResource.put("selalliance.xml", R.raw.selalliance_xml);
		vResource.put("battle_conquest2.xml", R.raw.battle_conquest2_xml);
		vResource.put("btn_age1.shape", R.raw.btn_age1_shape);
		vResource.put("btn_age2.shape", R.raw.btn_age2_shape);
		vResource.put("btn_age3.shape", R.raw.btn_age3_shape);
		// Repeats keys already added above with the same resource ids, so the map still holds one
		// entry for each of these names.
		vResource.put("icon.png", R.raw.icon_png);
		vResource.put("mainbg.png", R.raw.mainbg_png);
		vResource.put("selage.png", R.raw.selage_png);
		vResource.put("selage.xml", R.raw.selage_xml);
		vResource.put("selagebg.png", R.raw.selagebg_png);
		vResource.put("territories_conquest2.xml", R.raw.territories_conquest2_xml);
		
		// The map and list are built fresh on each call and passed by reference; whatever
		// NdkInteropClass keeps from them is decided by that class.
		NdkInteropClass.initResource(vResource,vMultiLanguageResource);
	}
	
	  @Override
	    public void onStart() {
	        super.onStart();
	       
	    }
		/**
		 * Resumes the native game and restarts background music each time the activity returns to
		 * the foreground, including after the exit dialog's Cancel path has already resumed the
		 * game.
		 */
		@Override
	    public void onResume() {
	        super.onResume();

	        NdkInteropClass.androidGmaeResume();
	        NdkInteropClass.playBackgroundMusic();
	    }

	    /**
	     * Paired with onResume: the native game is paused and background music stopped whenever
	     * the activity loses the foreground, before onStop may follow.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();

	        NdkInteropClass.androidGamePause();
	        NdkInteropClass.stopBackgroundMusic();
	    }

	    /**
	     * stopAllSound runs in addition to the music stop in onPause, so sounds other than
	     * background music are also stopped once the activity is no longer visible.
	     */
	    @Override
	    public void onStop() {
	        super.onStop();
	       
	      
	        NdkInteropClass.stopAllSound();
	       
	    }
		
		/**
		 * onRestart is followed by onStart and onResume, so on this path playBackgroundMusic is
		 * called here and then again in onResume.
		 */
		@Override
	    public void onRestart() {
	        super.onRestart();
	        NdkInteropClass.playBackgroundMusic();
	    }
		/**
		 * The native shutdown runs after super.onDestroy. restartPackage is then requested through
		 * ActivityManager inside a try block whose catch is empty, so any exception it throws is
		 * dropped and destruction carries on.
		 */
		@Override
	    public void onDestroy() {
	        super.onDestroy();
	       
	        NdkInteropClass.androidGameShutdown();
	     
    	    try{
    	        ActivityManager am = (ActivityManager) getSystemService (ACTIVITY_SERVICE);
    	        am.restartPackage(getPackageName());
    	        }catch (Exception e) {
    	        }
	    }
		
		/**
		 * For the back or home key the game is paused and an exit dialog is shown, and false is
		 * returned without calling super, so the default back handling does not finish the
		 * activity. Every other key goes to the superclass, and its result is returned.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)  
	    {  
	    	boolean bRet=false;
	    	if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  
	    	{  	 
	    		 
	    		
	    		NdkInteropClass.androidGamePause();
	    		
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	    		// setCancelable(false) stops the dialog being dismissed by the back key or an
	    		// outside touch, so the game stays paused until OK or Cancel is pressed.
	    		builder.setMessage(R.string.exitgame) 
	    		       .setCancelable(false) 
	    		       .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() { 
	    		           // OK only calls finish; the later onPause, onStop and onDestroy
	    		           // callbacks then stop sound and shut the native game down.
	    		           public void onClick(DialogInterface dialog, int id) { 
	    		        	   
	    		               MainActivity.this.finish(); 
	    		           } 
	    		       }) 
	    		       .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() { 
	    		           // Cancel dismisses the dialog and resumes the native game that was
	    		           // paused when the key was pressed.
	    		           public void onClick(DialogInterface dialog, int id) { 
	    		                dialog.cancel(); 
	    		                NdkInteropClass.androidGmaeResume();
	    		           } 
	    		       }); 
	    		// A new builder and dialog are created on each qualifying key press, so repeated
	    		// presses can show more than one dialog.
	    		AlertDialog alert = builder.create(); 
	    		alert.show();
	    	}
	    	else
	    		bRet=super.onKeyDown(keyCode, event); 
	    	
	    	  	
	        return bRet;    
	    } 
		/**
		 * Called only for configuration changes the manifest declares as handled by the activity;
		 * otherwise the system recreates the activity instead. The orientation is read from the
		 * current resources, and both orientation branches are empty, so nothing beyond the
		 * superclass call happens here.
		 */
		@Override
	    public void onConfigurationChanged(Configuration newConfig) {
			//屏幕旋转时调用此方法
			super.onConfigurationChanged(newConfig);
			
			if(getResources().getConfiguration().orientation 
					== Configuration.ORIENTATION_LANDSCAPE)
			{
			}else if(getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT)
			{	
			}	
		}

}
