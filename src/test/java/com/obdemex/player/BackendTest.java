package com.obdemex.player;

import com.obdemex.player.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Before;

import stubs.Backend;

/**
 * A test with the stand-in backend up and the app pointed at it, as the splash config does.
 */
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        AppInfoSPManager.getInstance().setApiDomain("http://api.example/");
        AppInfoSPManager.getInstance().setApiPlay("http://play.example/");
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }
}
