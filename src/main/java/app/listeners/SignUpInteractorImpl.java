/*
 * Implementation of SignUpInteract that adds no members of its own.
 */
package app.listeners;

public final class SignUpInteractorImpl implements SignUpInteract {
}
