package com.velnobex.mobitv.livestream;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity {
   public HashMap viewCache;
   private final Handler handler = new Handler();

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.getWindow() != null) {
         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      this.setContentView(R.layout.activity_splash);
      final SharedPrefs prefs = new SharedPrefs(this);
      this.handler.postDelayed(new Runnable() {
    	  
         @Override
         public final void run() {
        	  
        	if (prefs.isFirstTime()){
        		prefs.setFirstTime(false);
        		 startActivity(new Intent(SplashActivity.this,WalkThroughActivity.class));
                 finish();
        	}
        	else{
        		  try {
                      PackageInfo packageInfo = SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0);
                      Intent intent = prefs.getBoolean("have_new_updates", false) && !Intrinsics.areEqual(packageInfo.versionName, prefs.getString("app_version"))?new Intent(SplashActivity.this, UpdateAppActivity.class):new Intent(SplashActivity.this, MainActivity.class);
                      SplashActivity.this.startActivity(intent);
                      SplashActivity.this.finish();
                  } catch (PackageManager.NameNotFoundException ex) {
                      Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                      SplashActivity.this.startActivity(intent);
                      SplashActivity.this.finish();
                  }        		
        	}
          
         }
      }, 3000L);
   }

   @Override
   public void onDestroy() {
      // A splash left within its delay opens nothing.
      this.handler.removeCallbacksAndMessages(null);
      super.onDestroy();
   }
}
