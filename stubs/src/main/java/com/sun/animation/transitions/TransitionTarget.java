/*
 * Stand-in for com.sun.animation.transitions.TransitionTarget, part of an early animated
 * screen transitions library that no package registry serves. Written from its only caller
 * (the showcase's TransitionPanel): the three steps a ScreenTransition drives.
 */
package com.sun.animation.transitions;

/**
 * Receives the steps of a screen transition.
 */
public interface TransitionTarget {

	/**
	 * Removes the current screen from the container.
	 */
	void resetCurrentScreen();

	/**
	 * Adds the next screen to the container.
	 */
	void setupNextScreen();

	/**
	 * Called once the animation has finished and the container shows the next screen.
	 */
	void transitionComplete();
}
