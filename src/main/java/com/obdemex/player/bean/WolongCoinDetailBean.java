package com.obdemex.player.bean;

/**
 * The type of a list ExplorerDetailActivity declares and never fills.
 */
public class WolongCoinDetailBean {
}
