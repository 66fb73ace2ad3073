/*
 * File helpers: getFile writes what a closure gives, text or byte[], to a disk path, keeping an
 * existing file unless told to rewrite it; joinPath joins path parts with single slashes.
 */
package com.elmelio.io

class IOHelper {

  static File getFile(String realPath, boolean rewrite, Closure fileData) {
    def file = new File(realPath)
    if (file.exists() && !rewrite) return file

    file.parentFile?.mkdirs()
    def data = fileData()
    if (data instanceof byte[]) file.bytes = data
    else file.write(data.toString(), 'UTF-8')
    file
  }

  static String joinPath(String... parts) {
    joinPath(false, parts)
  }

  static String joinPath(boolean absolute, String... parts) {
    String path = parts.inject { a, b -> a.replaceAll('/+$', '') + '/' + b.replaceAll('^/+', '') }
    absolute && !path.startsWith('/') ? '/' + path : path
  }

}
