package org.cocos2dx.javascript.service;

/**
 * Base of the game's SDK plug-ins.
 */
public class SDKClass {
}
