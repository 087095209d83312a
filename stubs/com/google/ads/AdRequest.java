package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad request, which no package registry serves: it carries
 * nothing and asks no ad server.
 */
public class AdRequest {
}
