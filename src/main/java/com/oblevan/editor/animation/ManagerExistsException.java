/*
 * Unchecked exception whose message points callers to getManager instead of creating another
 * manager.
 */
package com.oblevan.editor.animation;

class ManagerExistsException extends RuntimeException {
   public ManagerExistsException() {
      super("BubblesManager already exists! Use .getManager() instead.");
   }
}
