/*
 * Adds nothing to TargetDetailActivityV10; it only gives it another class name.
 */
package com.dornemex.re.housekeeper.improve.web;

public class TargetDetailActivityV11 extends TargetDetailActivityV10 {
}
