// Android build steps that Maven lacks (run by gmavenplus in generate-sources):
// 1. resolves the Android libraries Gradle-style (highest version wins, AARs fetched as .aar),
//    unpacks each AAR and puts its classes on the class path;
// 2. copies the sources not on the exclusion list to target/src-main;
// 3. runs Debian's aapt over src/main/res and the AARs' res: R for the app and each AAR package,
//    the packaged resources, and Robolectric's test_config.properties;
// 4. generates a view binding class for each layout.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import javax.xml.parsers.DocumentBuilderFactory

def base = project.basedir
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def plain = { String v ->
    def m = v =~ /^\[([^,\]]+)(,\s*\1)?\]$/
    if (m) return m[0][1]
    m = v =~ /^[\[(]([^,]*),.*$/
    return m ? m[0][1] : v
}
def fetch = { String coords ->
    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(coords), repos, null)).artifact.file
}
def unzip = { File zip, File dest ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
def xml = { File f -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f) }

// --- 1. libraries ---------------------------------------------------------------------------
def present = project.artifacts.findAll { it.scope != "test" }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def chosen = [:], edges = [:].withDefault { [] as LinkedHashSet }, scopes = [:]
def queue = []
project.properties['android.libraries'].trim().split(/\s+/).each { queue << [it, 'compile'] }
(project.properties['android.test.libraries'] ?: '').trim().split(/\s+/).findAll { it }.each { queue << [it, 'test'] }
def roots = queue.collect { it[0].split(':')[0..1].join(':') }
while (queue) {
    def (coords, scope) = queue.remove(0)
    def (g, a, v) = coords.split(':')
    def ga = "$g:$a".toString()
    if (ga in present) continue
    def old = chosen[ga]
    if (old && new ComparableVersion(old) >= new ComparableVersion(v) && (scopes[ga] == 'compile' || scope == 'test')) continue
    if (!old || new ComparableVersion(v) > new ComparableVersion(old)) chosen[ga] = v
    if (scopes[ga] != 'compile') scopes[ga] = scope
    def desc = repoSystem.readArtifactDescriptor(repoSession,
            new ArtifactDescriptorRequest(new AetherArtifact("$g:$a:pom:${chosen[ga]}"), repos, null))
    desc.dependencies.findAll { it.scope in ['compile', 'runtime', ''] && !it.optional }.each { d ->
        def dga = "${d.artifact.groupId}:${d.artifact.artifactId}".toString()
        edges[ga] << dga
        queue << ["$dga:${plain(d.artifact.version)}".toString(), scope]
    }
}
// dependents before their dependencies, for aapt's -S order (the first takes precedence)
def order = [], seen = [] as Set
def visit
visit = { String ga -> if (seen.add(ga)) { edges[ga].each { if (chosen[it]) visit(it) }; order.add(0, ga) } }
roots.each { visit(it) }
chosen.keySet().each { visit(it) }

def aarDir = new File(target, 'aars')
def handler = session.container.lookup(org.apache.maven.artifact.handler.ArtifactHandler, 'jar')
def artifacts = new LinkedHashSet(project.artifacts)
def resDirs = [], packages = []
def addJar = { String ga, String v, String scope, String classifier, File f ->
    // a jar the tests already have (e.g. Robolectric's Guava) keeps its version and joins the main class path
    def tested = artifacts.find { "${it.groupId}:${it.artifactId}" == ga && it.scope == 'test' }
    if (tested) { if (scope == 'compile') tested.scope = 'compile'; return }
    def (g, a) = ga.split(':')
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = f
    artifacts << art
}
order.each { ga ->
    def v = chosen[ga]
    def (g, a) = ga.split(':')
    def pom = fetch("$g:$a:pom:$v")
    def packaging = xml(pom).documentElement.getElementsByTagName('packaging')
    def kind = packaging.length ? packaging.item(0).textContent.trim() : 'jar'
    if (kind == 'pom') return
    if (kind != 'aar') { addJar(ga, v, scopes[ga], null, fetch("$g:$a:jar:$v")); return }
    def dir = new File(aarDir, "$g-$a-$v")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def aar = fetch("$g:$a:aar:$v")
        unzip(aar, dir)
        fixResources(new File(dir, 'res'))
    }
    if (new File(dir, 'classes.jar').exists()) addJar(ga, v, scopes[ga], null, new File(dir, 'classes.jar'))
    if (new File(dir, 'libs').isDirectory()) new File(dir, 'libs').eachFileMatch(~/.*\.jar/) { addJar(ga, v, scopes[ga], it.name - '.jar', it) }
    if (scopes[ga] == 'compile') {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length) resDirs << res
        def pkg = xml(new File(dir, 'AndroidManifest.xml')).documentElement.getAttribute('package')
        if (pkg) packages << pkg
    }
}
project.resolvedArtifacts = artifacts

// Rewrites an AAR's resources written for aapt2 into what Debian's aapt (API 29 framework) reads.
def fixResources(File res) {
    if (!res.isDirectory()) return
    def macros = [:]
    res.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f ->
        (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    } }
    def inline = { String t ->
        for (int i = 0; i < 5 && t.contains('@macro/'); i++) macros.each { k, val -> t = t.replace("@macro/$k<", "$val<").replace("@macro/$k\"", "$val\"") }
        t
    }
    res.eachDir { d ->
        def api = (d.name =~ /-v(\d+)/)
        if (api && (api[0][1] as int) > 29) { d.deleteDir(); return }
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8'), o = t
            t = inline(t.replaceAll(/\s*android:lStar="[^"]*"/, ''))
            if (d.name.startsWith('values')) {
                t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                t = t.replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                t = t.replaceAll(/\s*<item name="android:lStar">[^<]*<\/item>/, '')
                t = t.replaceAll(/(?s)<declare-styleable([^>]*)>(.*?)<\/declare-styleable>/) { all, attrs, body ->
                    def names = [] as Set
                    body = body.replaceAll(/(?s)\s*<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { m, a, rest ->
                        def n = (a =~ /name="([^"]+)"/)[0][1]
                        if (!names.add(n)) return ''
                        n.startsWith('android:') ? m.replaceFirst(/\s+format="[^"]*"/, '') : m
                    }
                    "<declare-styleable${attrs}>${body}</declare-styleable>"
                }
            } else if (d.name.startsWith('layout')) {
                t = t.replace('"@id/', '"@+id/')
            }
            if (t != o) f.write(t, 'UTF-8')
        }
    }
}

// --- 2. sources, less the exclusion list ----------------------------------------------------
def excludes = (session.userProperties['build.excludes'] ?: project.properties['build.excludes'] ?: '').trim().split(/\s+/).findAll { it } as Set
def srcOut = new File(target, 'src-main')
def wanted = [] as Set
def testOut = new File(target, 'src-test')
[new File(base, 'src/main/java'), new File(base, 'stubs'), new File(base, 'src/test/java')].findAll { it.isDirectory() }.each { root ->
    def test = root.path.contains('src/test')
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString()
        if (root.name == 'java' && (test ? "test/$rel".toString() : rel) in excludes) return
        def out = new File(test ? testOut : srcOut, rel)
        wanted << out.canonicalPath
        if (!out.exists() || out.lastModified() != f.lastModified() || out.length() != f.length()) {
            out.parentFile.mkdirs(); out.bytes = f.bytes; out.lastModified = f.lastModified()
        }
    }
}
[srcOut, testOut].findAll { it.isDirectory() }.each { d -> d.eachFileRecurse(groovy.io.FileType.FILES) { if (!(it.canonicalPath in wanted)) it.delete() } }

// --- 3. resources --------------------------------------------------------------------------
def gen = new File(target, 'generated-sources/android')
gen.deleteDir(); gen.mkdirs()
def appRes = new File(base, 'src/main/res')
def apk = new File(target, 'resources.ap_')
def framework = new File('/usr/share/android-framework-res/framework-res.apk')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', framework.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
cmd += ['-J', gen.path, '-F', apk.path]
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
// Debian's framework (API 29) lacks android:lStar (API 31), which the AARs' styleables name and
// androidx.core reads through R: put it back into each generated R's ColorStateListItem.
def lStar = 0x0101055e
gen.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name != 'R.java') return
    def t = f.text
    def m = t =~ /(public static final int\[\] ColorStateListItem = \{\s*)([^}]*)(\};)/
    if (!m) return
    def ids = m[0][2].split(',').collect { Integer.decode(it.trim()) }
    int pos = ids.findIndexOf { it > lStar }
    if (pos < 0) pos = ids.size()
    ids.add(pos, lStar)
    t = t.replace(m[0][0], m[0][1] + ids.collect { String.format('0x%08x', it) }.join(', ') + ' ' + m[0][3])
    t = t.replaceAll(/(public static final int ColorStateListItem_\w+ = )(\d+);/) { all, pre, n ->
        (n as int) >= pos ? "${pre}${(n as int) + 1};" : all
    }
    t = t.replace('public static final int ColorStateListItem_alpha =',
            "public static final int ColorStateListItem_android_lStar = $pos;\n        public static final int ColorStateListItem_alpha =")
    f.text = t
}

def cfg = new File(target, 'android-test-config/com/android/tools')
cfg.mkdirs()
new File(cfg, 'test_config.properties').text = """android_resource_apk=${apk.path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${assets.path}
android_custom_package=${project.properties['android.package']}
"""

// --- 4. view bindings ----------------------------------------------------------------------
def camel = { String s, boolean upper -> def c = s.split('_').collect { it.capitalize() }.join(''); upper ? c : c.uncapitalize() }
def layouts = [:]
if (appRes.isDirectory()) appRes.eachDirMatch(~/layout.*/) { d -> d.eachFileMatch(~/.*\.xml/) { layouts[it.name - '.xml'] = it } }
def bindingPkg = project.properties['android.package'] + '.databinding'
def bindingDir = new File(gen, bindingPkg.replace('.', '/'))
bindingDir.mkdirs()
def viewClass = { String tag ->
    if (tag.contains('.')) return tag
    if (tag in ['View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView']) return "android.view.$tag"
    if (tag == 'WebView') return 'android.webkit.WebView'
    return "android.widget.$tag"
}
layouts.each { name, file ->
    def cls = camel(name, true) + 'Binding'
    def doc = xml(file)
    def root = doc.documentElement
    def fields = []
    def walk
    walk = { org.w3c.dom.Element e ->
        def id = e.getAttribute('android:id')
        if (id && id.contains('/') && e != root) {
            def n = camel(id.substring(id.indexOf('/') + 1), false)
            if (e.tagName == 'include') {
                def l = e.getAttribute('layout') - '@layout/'
                fields << [n, camel(l, true) + 'Binding', id, true]
            } else if (e.tagName != 'merge') {
                fields << [n, viewClass(e.tagName == 'view' ? e.getAttribute('class') : e.tagName), id, false]
            }
        }
        def kids = e.childNodes
        for (int i = 0; i < kids.length; i++) if (kids.item(i) instanceof org.w3c.dom.Element) walk(kids.item(i))
    }
    walk(root)
    fields.sort { it[0] }
    def rootType = root.tagName in ['merge', 'include'] ? 'android.view.View' : viewClass(root.tagName == 'view' ? root.getAttribute('class') : root.tagName)
    def rid = { String id -> project.properties['android.package'] + '.R.id.' + id.substring(id.indexOf('/') + 1) }
    def src = new StringBuilder("package $bindingPkg;\n\n/** Generated by build/android.groovy from res/${file.parentFile.name}/${file.name}. */\n")
    src << "public final class $cls implements androidx.viewbinding.ViewBinding {\n"
    src << "  private final $rootType rootView;\n"
    fields.each { src << "  public final ${it[1]} ${it[0]};\n" }
    src << "  public $cls($rootType rootView${fields.collect { ", ${it[1]} ${it[0]}" }.join('')}) {\n    this.rootView = rootView;\n"
    fields.each { src << "    this.${it[0]} = ${it[0]};\n" }
    src << "  }\n  @Override public $rootType getRoot() { return rootView; }\n"
    src << "  public static $cls inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }\n"
    src << "  public static $cls inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {\n"
    src << "    android.view.View root = inflater.inflate(${project.properties['android.package']}.R.layout.$name, parent, false);\n"
    src << "    if (attach) parent.addView(root);\n    return bind(root);\n  }\n"
    src << "  public static $cls bind(android.view.View rootView) {\n"
    fields.each {
        if (it[3]) src << "    ${it[1]} ${it[0]} = ${it[1]}.bind(rootView.findViewById(${rid(it[2])}));\n"
        else src << "    ${it[1]} ${it[0]} = rootView.findViewById(${rid(it[2])});\n"
    }
    src << "    return new $cls(($rootType) rootView${fields.collect { ", ${it[0]}" }.join('')});\n  }\n}\n"
    new File(bindingDir, "${cls}.java").text = src.toString()
}

project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(gen.path)
project.testCompileSourceRoots.clear()
project.addTestCompileSourceRoot(testOut.path)
