/*
 * Stand-in for the Kuaishou ad SDK's video ad options.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
