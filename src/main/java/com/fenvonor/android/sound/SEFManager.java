package com.fenvonor.android.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.fenvonor.android.sound.effects.HBEffect;
import com.fenvonor.android.sound.effects.TunnelEffect;

import java.io.IOException;

/**
 * The Sound Effect (SEF) Manager manages a single soundpool, limited to a maximum
 * of 5 concurrent streams. Currently defined SEFs: heartbeat effect, tunnel effect.
 */
public class SEFManager extends Manager {

	private SoundPool soundPool;
	private HBEffect heartbeat;
	private TunnelEffect tunnelEffect;

    /**
	 * Constructs a SoundPoolManager for Android sounds.
	 */
	public SEFManager(Context context) {
	    super(context);

		initSoundPool();
	}

	@Override
	public void resume() {
		soundPool.autoResume();
	}

	@Override
	public void pause() {
		soundPool.autoPause();
	}
	
	public void destroy() {
		soundPool.release();
	}

	/**
	 * Supplies the heartbeat to the client
	 *
	 * @return heartbeat effect
	 */
	public HBEffect getHBEffect() {
		return heartbeat;
	}

    /**
     * Supplies the tunnel effect to the client
     *
     * @return tunnel effect
     */
	public TunnelEffect getTunnelEffect() {
		return tunnelEffect;
	}

    /**
     * Initialize the soundpool manager.
     */
	@SuppressWarnings("deprecation")
    private void initSoundPool() {
        // SoundPool.Builder and AudioAttributes need API 21; older devices use the deprecated
        // constructor, hence the SuppressWarnings.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes.Builder audioAttributeBuilder;
            AudioAttributes audioAttributes;

            audioAttributeBuilder = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            audioAttributes = audioAttributeBuilder.build();

            // Both branches cap the pool at 5 simultaneous streams.
            soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // -1 marks a sound that failed to load. If the second asset fails, the heartbeat keeps its
        // id and only the tunnel stays -1.
        int heartbeatSoundID = -1;
        int tunnelSoundID = -1;

        try {
            AssetManager assetManager = context.getAssets();
            AssetFileDescriptor descriptor;
            descriptor = assetManager.openFd("heartbeatLouder.ogg");
            // SoundPool.load is asynchronous; the id is returned before the sample is ready to
            // play.
            heartbeatSoundID = soundPool.load(descriptor, 0);
            descriptor.close();
            descriptor = assetManager.openFd("wormhole.ogg");
            tunnelSoundID = soundPool.load(descriptor, 0);
            descriptor.close();
        } catch (IOException e) {
            // Sound IDs that could not be loaded stay -1
        }

        // The effects are created even when loading failed and receive -1 as their id.
        heartbeat = new HBEffect(heartbeatSoundID, soundPool);
        tunnelEffect = new TunnelEffect(tunnelSoundID, soundPool);
	}

}
