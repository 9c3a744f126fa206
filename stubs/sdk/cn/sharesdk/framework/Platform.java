// Stand-in for ShareSDK (not the vendor's code): a share platform, as passed to
// PlatformActionListener; the app reads nothing from it.
package cn.sharesdk.framework;

/**
 * Empty here, unlike ShareSDK's Platform, which exposes the platform's name.
 */
public class Platform {
}
