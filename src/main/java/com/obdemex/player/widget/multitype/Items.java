package com.obdemex.player.widget.multitype;

import java.util.ArrayList;

/**
 * The rows of a MultiTypeAdapter, of any registered classes.
 */
public class Items extends ArrayList<Object> {
}
