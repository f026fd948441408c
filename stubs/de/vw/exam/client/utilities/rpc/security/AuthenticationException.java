// Stand-in for the host client's authentication failure.
package de.vw.exam.client.utilities.rpc.security;

public class AuthenticationException extends Exception {

  private static final long serialVersionUID = 1L;

  public AuthenticationException(String message) {
    super(message);
  }
}
