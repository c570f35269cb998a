/*
 * Plays the game's sounds through the MMAPI `Manager`/`Player` API, one sound at a time. Each
 * sound id is a row of `total_sound`; a row gives the resource name, the content type and a mute
 * flag. `PlaySound` builds or swaps the player and records `m_cursoundID`/`m_curLoop`.
 * `StopSound`, `SwitchControl`, `Suspend` and `Resume` read those two fields to stop or replay the
 * current sound. `Volume` and `SOUND_ON` are static, so every instance shares them.
 */
package com.lq.util;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class LQSound
{
        /**
         * Global on/off switch read by `PlaySound`. While false, `PlaySound` returns before
         * touching any player, but `m_cursoundID` keeps its old value so `SwitchControl` can
         * replay it later.
         */
        public static boolean SOUND_ON = true;
        private String[] snd_content=null;

        /**
         * One row per sound id: [0] indexes `snd_content`, [1] indexes `TYPE_CONTENT`, [2] equal
         * to 1 marks the sound as muted, so create, play and stop all return early for it.
         */
        private int[][] total_sound =null;

        /**
         * Indexed by sound id; `Resume` replays the current sound only when its entry is true.
         */
        private boolean[] resume = null;
        
        public static final int TYPE_MIDI = 0;
        public static final int TYPE_AMR = 1;
        public static final int TYPE_MMF = 2;
        public static final int TYPE_WAV = 3;

        
        /**
         * Ordered to match `TYPE_MIDI`..`TYPE_WAV`, so a type value of 2 in `total_sound` selects
         * "audio/mmf".
         */
        private static final String[] TYPE_CONTENT = {"audio/midi", "audio/amr", "audio/mmf", "audio/x-wav"};

        // player
        public Player[] m_multisound = null;			// 多 player
        /**
         * The one player used in single mode; it is replaced whenever a different sound id is
         * played.
         */
        public Player m_singlesound = null;			// 单 player

        private boolean IsSinglePlayer = false;

        /**
         * -1 means nothing has been played yet; `curSound`, `GetPlayState`, `SwitchControl` and
         * `Resume` all treat it as "no current sound".
         */
        public int m_cursoundID = -1;			//当前播放的音乐ID
        /**
         * Loop count of the last `PlaySound`, reused when `SwitchControl` or `Resume` replays the
         * same sound.
         */
        public int m_curLoop = -1;                        //当前循环次数

        
        
        //..............Volume for Player.........................................
        static int Volume = 100;

        
        
        // 构造函数，初始化
        public LQSound(String[] p_snd_content, int[][] p_total_sound, boolean[] p_need_resume, boolean p_single_player)
        {
                 snd_content=p_snd_content;
                 total_sound=p_total_sound;

                resume = p_need_resume;

                // The passed flag is overwritten on the next statement, so every instance runs in
                // single-player mode and `LoadSounds` is not reached from this constructor.
                IsSinglePlayer = p_single_player;

                // 始终使用单 player
                IsSinglePlayer = true;

                if(IsSinglePlayer == false)
                        LoadSounds();           //如果为false,加载声音
        }


        // 初始化声音
        private void LoadSounds()
        {
                try
                {
                        // Allocates one slot per `total_sound` row; a slot stays null if its sound
                        // is muted or its resource is missing.
                        m_multisound = new Player[total_sound.length];
                        for(int i=0; i<total_sound.length; i++){

                            CreatePlayer(total_sound[i][0]);
                        }
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                }
        }

        //返回当前播放的音乐文件
        Player curSound()
        {
            // With no current id there is no player to return, so callers such as `setVolume` only
            // store the level.
            if(m_cursoundID==-1){return null;}
            if(IsSinglePlayer){
                return m_singlesound;
            }
            return m_multisound[m_cursoundID];
        }

        /**
         * Stores the level in the static `Volume` so players created later start at it. It is also
         * pushed to the playing player right away; `VolumeControl` levels run 0 to 100.
         */
        public void setVolume(int v){
            Volume = v;
            Player p = curSound();
            if(null!=p){
                VolumeControl vc = (VolumeControl)p.getControl("VolumeControl");
                vc.setLevel(v);
            }

        }

        // 初始化 Player
        private void CreatePlayer(int sound_id)
        {
                InputStream is = null;
                try
                {
                        // Muted sounds never get a player, which is why `PlaySound` and
                        // `StopSound` check the same flag.
                        if(total_sound[sound_id][2] == 1)
                                return;

                        is = this.getClass().getResourceAsStream(snd_content[total_sound[sound_id][0]]);

                        // A missing resource leaves the player untouched; in single mode
                        // `PlaySound` then fails at `getState` and its catch leaves `m_cursoundID`
                        // unchanged.
                        if(is == null)
                                return;

                        //加载声音
                        if(!IsSinglePlayer)                             //多 player
                        {
                                // `realize` then `prefetch` acquire the media resources up front,
                                // so the later `start` in `PlaySound` begins with less delay.
                                m_multisound[sound_id] = Manager.createPlayer(is, TYPE_CONTENT[total_sound[sound_id][1]]);

                                m_multisound[sound_id].realize();
                                m_multisound[sound_id].prefetch();

                                VolumeControl vc = (VolumeControl)m_multisound[sound_id].getControl("VolumeControl");
                                vc.setLevel(Volume);							//音量
                        }
                        else                                //单 player
                        {
                                m_singlesound = Manager.createPlayer(is, TYPE_CONTENT[total_sound[sound_id][1]]);

                                m_singlesound.realize();
                                m_singlesound.prefetch();

                                VolumeControl vc = (VolumeControl)m_singlesound.getControl("VolumeControl");
                                vc.setLevel(Volume);
                        }

                        // The player has been created from the stream by now; in the failure path
                        // the stream is closed in the catch instead.
                        is.close();
                        is = null;
                        System.gc();
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                        // Close errors are ignored so that the original exception, already
                        // printed, is the one reported.
                        try { if(is != null) is.close(); } catch(Exception ex1) {}
                }
        }

        
         /**
          * 按文件名初始化 Player
          * @param sound_id
          * @param name
          */
        public void CreatePlayer(int sound_id,String name)
        {
                InputStream is = null;
                try
                {
                        // The content type still comes from the row of `sound_id`, even though the
                        // file is chosen by `name` under "/res/sound/".
                        if(total_sound[sound_id][2] == 1)           //为1表示静音
                                return;

                        is = this.getClass().getResourceAsStream("/res/sound/" + name);

                        if(is == null)
                                return;

                        if(!IsSinglePlayer)
                        {
                                // The old player for this id is closed before replacing it so its
                                // resources are freed first.
                                if(m_multisound[sound_id] != null)
                                {
                                        m_multisound[sound_id].close();
                                        m_multisound[sound_id] = null;
                                }

                                //加载声音
                                m_multisound[sound_id] = Manager.createPlayer(is, TYPE_CONTENT[total_sound[sound_id][1]]);

                                m_multisound[sound_id].realize();
                                m_multisound[sound_id].prefetch();

                                VolumeControl vc = (VolumeControl)m_multisound[sound_id].getControl("VolumeControl");
                                vc.setLevel(Volume);
                        }
                        else
                        {
                                // In single mode the one shared player is discarded whatever sound
                                // it held.
                                if(m_singlesound != null)
                                {
                                        m_singlesound.close();
                                        m_singlesound = null;
                                }

                                m_singlesound = Manager.createPlayer(is, TYPE_CONTENT[total_sound[sound_id][1]]);

                                m_singlesound.realize();
                                m_singlesound.prefetch();

                                VolumeControl vc = (VolumeControl)m_singlesound.getControl("VolumeControl");
                                vc.setLevel(Volume);
                        }

                        is.close();
                        is = null;
                        System.gc();
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                        try { if(is != null) is.close(); } catch(Exception ex1) {}
                }
        }


        

        //..............get play status....................................
        //	( 100 : unrealized  ;
        //	  200 : realized    ;
        //	  300 : prefetched  ;
        //	  400 : started
        //	)
        public int GetPlayState()
        {
         	// Returns 0 when there is no player; otherwise one of the `Player` state constants
         	// listed above.
         	if(IsSinglePlayer == false)             //多播放器
         	{
                        if(m_cursoundID != -1)
                                return m_multisound[m_cursoundID].getState();		//获得当前音乐播放器状态
                        else
                                return 0;
         	}
         	else
         	{
         		if(m_singlesound == null)
         			return 0;

         		return m_singlesound.getState();
         	}
        }

        

        // 播放声音
        public void PlaySound(int sound_id, int i_loop_count)
        {
                try
                {
                        // Returns before `m_cursoundID` is updated, so turning sound back on
                        // replays the previously chosen sound.
                        if(!SOUND_ON)
                                return ;

                        //没有音乐(-1)或静音(=1)不播放
                        if((sound_id == -1) || (total_sound[sound_id][2] == 1))
                                return ;

                        int state = 0;

                        if(IsSinglePlayer == false)                                     //多播放器的情况
                        {
                                if(m_multisound[sound_id] == null)                      //当前声音未加载
                                        return ;


                                // Only one sound may play at a time: a different id first stops
                                // and rewinds the old one.
                                if((sound_id != m_cursoundID) && (m_cursoundID != -1))          //ID改变，换声音播放
                                        StopSound(m_cursoundID);                                //停止先前的声音播放

                                //state - 400 is for playing
                                state = m_multisound[sound_id].getState();
                                // A sound that is already STARTED is left running; calling again
                                // with the same id neither restarts it nor changes its loop count.
                                if(state != Player.STARTED)                //STARTED
                                {
                                        // 播放新的声音(如果有的话)
                                        m_multisound[sound_id].prefetch();

                                        // Rewinds to the start so a stopped sound replays from the
                                        // beginning rather than resuming midway.
                                        if(m_multisound[sound_id].getMediaTime() != 0)
                                                m_multisound[sound_id].setMediaTime(0);

                                        // Set only while the player is not started, because MMAPI
                                        // rejects `setLoopCount` on a started player; -1 loops
                                        // indefinitely.
                                        m_multisound[sound_id].setLoopCount(i_loop_count);
                                        m_multisound[sound_id].start();
                                }
                        }
                        else
                        {
                                // First play creates the player; a different id (after something
                                // was played) releases the old player and builds a new one via
                                // `ChangePlayer`. With the same id, the existing player is reused.
                                if(m_singlesound == null)
                                        CreatePlayer(sound_id);
                                else if((sound_id != m_cursoundID) && (m_cursoundID != -1))
                                        ChangePlayer(sound_id);

                                // Reached in all three cases above, so a failed creation throws
                                // here and is caught below.
                                state = m_singlesound.getState();
                                if(state != Player.STARTED)                    //playing
                                {
                                        m_singlesound.prefetch();
                                        if(m_singlesound.getMediaTime() != 0)
                                                m_singlesound.setMediaTime(0);

                                        m_singlesound.setLoopCount(i_loop_count);
                                        m_singlesound.start();
                                }
                        }

                        // Recorded only after a successful start path, so `SwitchControl` and
                        // `Resume` replay the last sound that reached this point.
                        m_cursoundID = sound_id;
                        m_curLoop = i_loop_count;
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                }
        }

        /**
         * 停止播放
         */
        public void StopCurrentSound()
        {
                // Uses the recorded id, so with nothing played yet (-1) `StopSound` does nothing.
                StopSound(m_cursoundID);
        }


        // 停止播放
        public void StopSound(int i_stopID)
        {
            try {
                //没有音乐(-1)或静音(=1)不处理
                if((i_stopID == -1) || (total_sound[i_stopID][2] == 1))    //-1：没有声音
                        return ;


                // In single mode `i_stopID` is only used for the -1 and mute checks; whatever the
                // shared player holds is stopped.
                if(IsSinglePlayer == true)
                {
                        if(m_singlesound == null)
                                return ;


                        // Only a started player is stopped and rewound; a prefetched or realized
                        // one keeps its position.
                        if(m_singlesound.getState() == Player.STARTED)         //playing
                        {
                                m_singlesound.stop();
                                m_singlesound.setMediaTime(0);
                        }

                }
                else
                {
                        // Guards against the multi-player array never having been allocated.
                        if(m_multisound == null)
                                return ;

                        if(m_multisound[i_stopID] != null)
                        {
                                if(m_multisound[i_stopID].getState() == Player.STARTED)
                                {
                                    m_multisound[i_stopID].stop();
                                    m_multisound[i_stopID].setMediaTime(0);
                                }
                        }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
              
        }


        // 改变
        public void ChangePlayer(int sound_id)
        {
                try{
                // Release must come first: in single mode `CreatePlayer(int)` overwrites
                // `m_singlesound` without closing it.
                ReleaseSound(sound_id);
                CreatePlayer(sound_id);
                }catch(Exception ex)
                {
                        ex.printStackTrace();
                }
        }



        public void SwitchControl()
        {
                // Toggles the shared flag before acting on it, so the branch below sees the new
                // state.
                SetSwitchStatus(!SOUND_ON);		//设置声音开关
                
                // Turning off stops and rewinds the current sound; turning on replays it with its
                // saved loop count, which `PlaySound` ignores if no sound was ever played.
                if(SOUND_ON==false)
                    StopCurrentSound();             //停当前声音播放
                
                else
                    PlaySound(m_cursoundID, m_curLoop); //否则，继续播放
                
        }
        
        /**
         * Sets the static flag, affecting every instance; it does not stop or start any sound.
         */
        public void SetSwitchStatus(boolean p_status){	SOUND_ON = p_status;	}//设置声音开关

        
        public boolean GetSwitchStatus(){	return SOUND_ON;   	}                //获得声音开关

        // 释放
        private void ReleaseSound(int nOffSet)
        {
                try
                {
                        StopSound(nOffSet);

                        // Releasing stops, deallocates and closes the player, then drops the
                        // reference so the next `PlaySound` creates a new one.
                        if(IsSinglePlayer == true)
                        {
                                if(m_singlesound != null)
                                {
                                        m_singlesound.deallocate();
                                        m_singlesound.close();
                                        m_singlesound = null;
                                }
                        }
                        else
                        {
                                if(m_multisound[nOffSet] != null)
                                {
                                        // A failing `deallocate` is ignored so that `close` and
                                        // the null assignment still happen.
                                        try
                                        { 
                                                m_multisound[nOffSet].deallocate(); 
                                        }
                                        catch(Exception ex1)
                                        {
                                                
                                        }
                                        m_multisound[nOffSet].close();
                                        m_multisound[nOffSet] = null;
                                }
                        }
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                }
        }


        // 释放所有
        private void ReleaseAllSounds()
        {
                // Single mode has no per-id players to walk, so this returns and `Close` releases
                // the one player directly.
                if(IsSinglePlayer == true)
                        return;

                //删除全部创建的
                for(int i=0; i<total_sound.length; i++)
                        ReleaseSound(i);
        }

        // 释放
        public void Close()
        {
                // Index 0 is only used for the stop checks; `ReleaseSound` releases the shared
                // player regardless of which sound it holds.
                if(IsSinglePlayer == true)
                        ReleaseSound(0);
                else
                        ReleaseAllSounds();;

                // Runs after the players are closed and their references dropped.
                System.gc();
        }


        // 挂起
        public void Suspend()
        {
                StopCurrentSound();
        }

        // 播放
        public void Resume()
        {
                try
                {
                        // Blocks the calling thread for 1000 ms before replaying; `sleep` is
                        // static and always acts on the current thread.
                        Thread.currentThread().sleep(1000);
                }
                catch(Exception ex)
                {
                        ex.printStackTrace();
                }

                if(m_cursoundID != -1)
                {
                        // Replays only if the current sound is marked resumable and sound is on,
                        // with the loop count saved by the last `PlaySound`.
                        if(resume[m_cursoundID] == true)
                                PlaySound(m_cursoundID, m_curLoop);
                }
        }

}
